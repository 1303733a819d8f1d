/*
 * Stand-in for the IronSource SDK (not served): only the members the loose pieces under app/ and ad/
 * call; they do nothing.
 */
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {
    public static void b(LevelPlayNativeAd ad, IronSourceError error) {
    }
    public static void c(LevelPlayNativeAd ad, AdInfo info) {
    }
    public static void e(LevelPlayNativeAd ad, AdInfo info) {
    }
}
