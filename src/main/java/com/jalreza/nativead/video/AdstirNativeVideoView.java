/*
 * Hosts one native video ad inside a RelativeLayout. load clears any existing children and then
 * shows either a fallback image supplied by the ad, when it has one, or a newly created
 * NativeVideoView that plays it. The listener kept here is handed to the player when the player is
 * created and again whenever the listener is replaced. release, which also runs on detach, tears
 * down whichever child views were added.
 */
package com.jalreza.nativead.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class AdstirNativeVideoView extends RelativeLayout {
    private final Context context;
    /**
     * Created only by showVideo, so it stays null until a load without a fallback image; until
     * then listener changes are only stored, not forwarded.
     */
    private NativeVideoView nativeVideoView;
    private AdstirNativeVideoListener listener;
    private ImageViewAsync imageView;
    /**
     * Assigned from outside by SurfaceViewRunnable; release removes it from the layout if it was
     * set.
     */
    SurfaceView sv;

    public AdstirNativeVideoView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public AdstirNativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public AdstirNativeVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
    }

    /**
     * The listener is attached before load is called, so callbacks raised while loading can
     * already reach it; the player fills the layout and is centred.
     */
    private void showVideo(AdstirNativeVideo adstirNativeVideo) {
        nativeVideoView = new NativeVideoView(context);
        nativeVideoView.setAdstirNativeVideoListener(listener);
        RelativeLayout.LayoutParams params = LayoutParamsHelper.layoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.CENTER_IN_PARENT);
        this.addView(nativeVideoView, params);

        nativeVideoView.load(adstirNativeVideo);
    }

    private void showAltImage(ImageViewAsync imageView) {
        this.imageView = imageView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(imageView, params);
    }


    /**
     * Null input reports VIDEO_NOT_SPECIFIED, and only when a listener is set, leaving the layout
     * empty. Otherwise a non-null image from createImageView takes priority over playing the
     * video.
     */
    public void load(AdstirNativeVideo adstirNativeVideo) {
        this.removeAllViews();

        if (adstirNativeVideo == null) {
            if (this.listener != null) {
                this.listener.onFailed(ErrorCode.VIDEO_NOT_SPECIFIED);
            }
            return;
        }

        ImageViewAsync altImage = adstirNativeVideo.createImageView(this.context);
        if (altImage == null) {
            showVideo(adstirNativeVideo);
        } else {
            showAltImage(altImage);
        }
    }

    /**
     * Forwards to a player that already exists, so setting the listener after load still takes
     * effect.
     */
    public void setAdstirNativeVideoListener(AdstirNativeVideoListener listener) {
        this.listener = listener;
        if (nativeVideoView != null) {
            nativeVideoView.setAdstirNativeVideoListener(listener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        this.release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean measure = true;
        if (!measure) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Removes and releases each child this view tracks, then drops any remaining children without
     * requesting a new layout pass.
     */
    public void release() {
        if (imageView != null) {
            this.removeView(imageView);
            imageView.release();
        }
        if (nativeVideoView != null) {
            this.removeView(nativeVideoView);
            nativeVideoView.release();
        }
        if (sv != null) {
            this.removeView(sv);
        }
        removeAllViewsInLayout();
    }

    //タッチした座標軸を検出する
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("com.jalreza",this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
