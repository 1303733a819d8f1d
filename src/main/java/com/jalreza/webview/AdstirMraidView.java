package com.jalreza.webview;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Banner frame for one ad spot. start() asks for an ad; the fill callback hears whether one came.
 * No ad source is wired into this build, so every request ends without a fill.
 */
public class AdstirMraidView extends FrameLayout {

    /**
     * Banner size in dip.
     */
    public static final class AdSize {
        public final int width;
        public final int height;

        public AdSize(final int width, final int height) {
            this.width = width;
            this.height = height;
        }
    }

    public interface Listener {
        void onLeaveApplication(AdstirMraidView adstirMraidView);
    }

    public interface FillCallbackListener {
        void fillCallback(AdstirMraidView adstirMraidView);

        void nofillCallback(AdstirMraidView adstirMraidView);
    }

    protected final Activity activity;
    protected final String mediaId;
    protected final int spotNo;
    protected final AdSize size;
    protected final long updateCycle;
    private Listener listener;
    private FillCallbackListener fillCallbackListener;
    private boolean useApiOnly;

    public AdstirMraidView(final Activity activity, final String mediaId, final int spotNo, final AdSize size, final long updateCycle) {
        super(activity);
        this.activity = activity;
        this.mediaId = mediaId;
        this.spotNo = spotNo;
        this.size = size;
        this.updateCycle = updateCycle;
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public void setFillCallbackListener(final FillCallbackListener fillCallbackListener) {
        this.fillCallbackListener = fillCallbackListener;
    }

    public void setUseApiOnly(final boolean useApiOnly) {
        this.useApiOnly = useApiOnly;
    }

    /**
     * Requests an ad for the spot. With no ad source the request ends at once without a fill.
     */
    public void start() {
        if (fillCallbackListener != null) {
            fillCallbackListener.nofillCallback(this);
        }
    }
}
