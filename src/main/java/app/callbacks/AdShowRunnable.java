/*
 * Defers a load or show request on a KgbJsObject. The constructor captures the ad type, three
 * strings and a mode. Later, run() passes them unchanged to doLoadAd when the mode is 0, or to
 * doShowAd for any other mode.
 */
package app.callbacks;

import jp.obralia.pointtown.app.common.KgbJsObject;
import jp.obralia.pointtown.app.model.KgbAdTypes;

public final class AdShowRunnable implements Runnable {

    public final int mode;

    public final KgbJsObject jsObject;
    public final KgbAdTypes adTypes;
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    public AdShowRunnable(
            final KgbJsObject jsObject,
            final KgbAdTypes adTypes,
            final String firstText,
            final String secondText,
            final String thirdText,
            final int mode
    ) {
        this.mode = mode;
        this.jsObject = jsObject;
        this.adTypes = adTypes;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 :
                jsObject.doLoadAd(
                        adTypes,
                        firstText,
                        secondText,
                        thirdText);
                return;
            // Every non-zero mode shows rather than loads, so an unexpected mode value switches
            // the action without any error.
            default:
                jsObject.doShowAd(
                        adTypes,
                        firstText,
                        secondText,
                        thirdText);
        }
    }
}
