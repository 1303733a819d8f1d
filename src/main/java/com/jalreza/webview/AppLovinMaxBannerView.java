/*
 * Banner variant of AdstirMraidView that re-exposes its callbacks through one
 * ALMBannerViewListener. Setting a listener installs a fill callback and a general listener on the
 * parent that forward each event with this banner as the argument instead of the generic view.
 * Passing null clears both.
 */
package com.jalreza.webview;

import android.app.Activity;
import android.view.MotionEvent;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class AppLovinMaxBannerView extends AdstirMraidView {

    public AppLovinMaxBannerView(final Activity activity, final String mediaId, final int spotNo, final AdstirMraidView.AdSize size, final long updateCycle) {
        super(activity, mediaId, spotNo, size, updateCycle);
    }

    /**
     * Both parent listeners are replaced on every call, so only the latest ALMBannerViewListener
     * receives events.
     */
    public void setAppLovinMaxBannerViewListener(final ALMBannerViewListener listener) {
        if (listener == null) {
            setListener(null);
            setFillCallbackListener(null);
            return;
        }

        this.setFillCallbackListener(new FillCallbackListener() {
            @Override
            public void fillCallback(AdstirMraidView adstirMraidView) {
                // Passes this banner rather than the adstirMraidView argument, so the receiver
                // gets the concrete type.
                listener.fillCallback(AppLovinMaxBannerView.this);
            }

            @Override
            public void nofillCallback(AdstirMraidView adstirMraidView) {
                listener.nofillCallback(AppLovinMaxBannerView.this);
            }
        });
        this.setListener(new Listener() {
            @Override
            public void onLeaveApplication(AdstirMraidView adstirMraidView) {
                listener.onLeaveApplication(AppLovinMaxBannerView.this);
            }
        });

    }

    /**
     * Public name for the parent's setUseApiOnly; the flag is passed through unchanged.
     */
    public void setUseApi(final boolean useApiOnly) {
        super.setUseApiOnly(useApiOnly);
    }

    @Override
    public void start() {
        super.start();
    }

    //タッチした座標軸を検出する
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("com.jalreza",this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean adjustViewBounds = true;
        if (!adjustViewBounds) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Callback contract for fill, no-fill and leaving the app; each callback receives the banner
     * that raised it.
     */
    public interface ALMBannerViewListener {
        void fillCallback(AppLovinMaxBannerView view);
        void nofillCallback(AppLovinMaxBannerView view);
        void onLeaveApplication(AppLovinMaxBannerView view);
    }
}
