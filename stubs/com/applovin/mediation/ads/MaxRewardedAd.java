/*
 * Stand-in for AppLovin MAX's rewarded ad (an ad service that cannot be had here): one instance
 * per ad unit id, as the SDK keeps; playing reports the video's start and end and then the reward.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAdStandIn {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    void played(final MaxAd ad) {
        final MaxReward reward = new MaxReward() {
            @Override
            public String getLabel() {
                return "";
            }

            @Override
            public int getAmount() {
                return 0;
            }
        };
        MAIN.post(() -> {
            if (listener != null) ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
        });
        MAIN.post(() -> {
            if (listener != null) ((MaxRewardedAdListener) listener).onRewardedVideoCompleted(ad);
        });
        MAIN.post(() -> {
            if (listener != null) ((MaxRewardedAdListener) listener).onUserRewarded(ad, reward);
        });
    }
}
