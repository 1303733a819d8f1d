/*
 * Builds and holds one AppLovin MAX banner view per AdUnit so screens can reuse views that have
 * already started loading. configure must run first with the current activity: it destroys views
 * from an earlier call, then creates, sizes, places and loads a view for every unit and stores it
 * in a static map. sharedAdView returns the stored view for a unit, or null before configure has
 * run.
 */
package jp.obralia.pointtown.app.ui.banner;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.Map;

public class BannerAdHelper {

    /**
     * Each constant carries an ad unit id, a placement name and a format; a null format marks the
     * adaptive banner.
     */
    public enum AdUnit {
        pedometerDetailRectangleBanner("YOUR_MREC_AD_UNIT_ID", "POSUUKEI_MREC_A", MaxAdFormat.MREC),
        pedometerDetailFooterAdaptiveBanner("YOUR_BANNER_AD_UNIT_ID", "POSUUKEI_BANNER_A", null),
        pedometerRewardReceivingRectangleBanner("YOUR_MREC_AD_UNIT_ID", "POSUUKEI_POINT_MREC_A", MaxAdFormat.MREC);
        private final String unitId;
        private final String placementId;
        private final MaxAdFormat adFormat;

        AdUnit(final String unitId, final String placementId, final MaxAdFormat adFormat) {
            this.unitId = unitId;
            this.placementId = placementId;
            this.adFormat = adFormat;
        }

        public String getUnitId() {
            return this.unitId;
        }

        public String getPlacementId() {
            return this.placementId;
        }

        public MaxAdFormat getAdFormat() {
            return this.adFormat;
        }

        public FrameLayout.LayoutParams getSize(final Activity activity) {
            // Rectangle units get a fixed 300x250 dp box anchored bottom centre; the footer unit's
            // height comes from the adaptive banner size.
            switch (this) {
                case pedometerRewardReceivingRectangleBanner:
                case pedometerDetailRectangleBanner:
                    FrameLayout.LayoutParams result = new FrameLayout.LayoutParams(
                            AppLovinSdkUtils.dpToPx(activity, 300),
                            AppLovinSdkUtils.dpToPx(activity, 250));
                    result.gravity = Gravity.CENTER_HORIZONTAL;
                    // OR-ing keeps the horizontal centring set above while adding bottom
                    // alignment.
                    result.gravity |= Gravity.BOTTOM;
                    return result;

                case pedometerDetailFooterAdaptiveBanner:
                    return this.getAdaptiveBannerSize(activity);

                default:
                    return null;
            }
        }

        private FrameLayout.LayoutParams getAdaptiveBannerSize(final Activity activity) {
            // The adaptive height is treated as dp and converted to pixels, while the width fills
            // the parent.
            final int height = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();
            final int heightPx = AppLovinSdkUtils.dpToPx(activity, height);

            return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx);
        }

    }

    /**
     * Static, so views outlive the activity that built them until the next configure call destroys
     * and replaces them.
     */
    private static final Map<AdUnit, MaxAdView> sharedAdViews = new HashMap<>();

    public static void configure(final Activity activity) {
        // Views made for an earlier activity are destroyed and rebuilt against this one. Every unit
        // starts loading immediately.
        for (MaxAdView oldView : sharedAdViews.values()) {
            oldView.destroy();
        }
        sharedAdViews.clear();

        for(AdUnit unit : AdUnit.values()) {
            MaxAdView adView = null;

            if (unit.getAdFormat() != null) {
                adView = new MaxAdView(unit.getUnitId(), unit.getAdFormat(), activity);
            } else {
                adView = new MaxAdView(unit.getUnitId(), activity);
                // A unit without a format uses the default banner constructor and is marked
                // adaptive through this extra parameter.
                adView.setExtraParameter("adaptive_banner", "true");
            }

            adView.setPlacement(unit.getPlacementId());
            adView.setLayoutParams(unit.getSize(activity));
            adView.loadAd();
            sharedAdViews.put(unit, adView);
        }
    }

    public static MaxAdView sharedAdView(final AdUnit unit) {
        return sharedAdViews.get(unit);
    }

}
