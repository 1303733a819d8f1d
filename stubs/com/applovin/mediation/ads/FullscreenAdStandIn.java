/*
 * Stand-in for the shared part of AppLovin MAX's full-screen ads (an ad service that cannot be
 * had here): an ad "loads" at once and "plays" without a screen, every result reaching the
 * listener set at that moment on the main looper, one callback per message, as the SDK does.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

abstract class FullscreenAdStandIn {
    /** Error code the SDK gives when an ad is shown that is not ready. */
    static final int AD_NOT_READY = -24;
    /** Error code the SDK gives when no ad fills a request. */
    static final int NO_FILL = 204;

    /** Set from test code to make the next loads end in no fill. */
    public static boolean noFill;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String adUnitId;
    final Activity activity;
    final Map<String, Object> localExtraParameters = new HashMap<>();
    MaxAdListener listener;
    boolean ready;

    FullscreenAdStandIn(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isReady() {
        return ready;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public Object getLocalExtraParameter(String key) {
        return localExtraParameters.get(key);
    }

    public void loadAd() {
        final boolean fill = !noFill;
        MAIN.post(() -> {
            ready = fill;
            if (listener == null) return;
            if (fill) {
                listener.onAdLoaded(ad(null));
            } else {
                listener.onAdLoadFailed(adUnitId, error(NO_FILL, "No Fill"));
            }
        });
    }

    public void showAd(String placement) {
        final MaxAd ad = ad(placement);
        if (!ready) {
            MAIN.post(() -> {
                if (listener != null) listener.onAdDisplayFailed(ad, error(AD_NOT_READY, "Ad not ready"));
            });
            return;
        }
        ready = false;
        MAIN.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
        });
        played(ad);
        MAIN.post(() -> {
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    /** Posts what the format reports between display and hide. */
    void played(MaxAd ad) {
    }

    MaxAd ad(final String placement) {
        return new MaxAd() {
            @Override
            public String getAdUnitId() {
                return adUnitId;
            }

            @Override
            public String getPlacement() {
                return placement;
            }
        };
    }

    static MaxError error(final int code, final String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
