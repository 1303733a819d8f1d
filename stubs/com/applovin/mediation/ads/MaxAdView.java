/*
 * Stand-in for AppLovin MAX's banner/MREC view (an ad service that cannot be had here): loading
 * fills the view with a plain placeholder that names the placement.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map<String, String> extraParameters = new HashMap<>();
    private String placement;

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    /**
     * Stored and never read here, unlike the SDK, where extra parameters change the ad that loads.
     */
    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        FullscreenAdStandIn.MAIN.post(() -> {
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("AD " + adFormat.getLabel() + " " + placement);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setTextColor(Color.BLACK);
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        });
    }

    /**
     * Only removes the placeholder; the SDK's destroy also frees the ad.
     */
    public void destroy() {
        removeAllViews();
    }
}
