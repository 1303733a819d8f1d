/*
 * Runnable that replays a stored native-ad callback: run reads the action code, ad and AdInfo
 * fixed at construction, and passes the ad and info to LevelPlayNativeAd.e when the action is 0,
 * or to LevelPlayNativeAd.c for any other action.
 */
package ad.nativead.callbacks;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class NativeAdTask implements Runnable {
    public final int action;
    public final LevelPlayNativeAd ad;
    public final AdInfo info;

    public NativeAdTask(LevelPlayNativeAd ad, AdInfo info, int action) {
        this.action = action;
        this.ad = ad;
        this.info = info;
    }

    @Override
    public final void run() {
        int action = this.action;
        AdInfo info = this.info;
        LevelPlayNativeAd ad = this.ad;
        switch (action) {
            case 0:
                LevelPlayNativeAd.e(ad, info);
                return;
            default:
                LevelPlayNativeAd.c(ad, info);
                return;
        }
    }
}
