/*
 * Stand-in for the Unity Ads SDK (not served): only the members the loose pieces under app/ call;
 * they do nothing.
 */
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public class BiddingBaseManager {
    public static void b(BiddingBaseManager manager, String value) {
    }
    public static void c(BiddingBaseManager manager, BiddingSignals signals) {
    }
}
