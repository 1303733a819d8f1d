/*
 * Shows an ad icon either as inline HTML in a WebView or as an image downloaded by ImageViewAsync,
 * chosen by the icon's type. The view starts hidden, so the caller has to make it visible. A tap
 * on the HTML is turned into this view's own click. release, also run on detach, destroys the
 * WebView or releases the image.
 */
package com.jalreza.nativead.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

class CreativeResourceView extends RelativeLayout {
    private WebView webView;
    private ImageViewAsync imageView;

    public CreativeResourceView(Context context) {
        super(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    public CreativeResourceView(Context context, Icon icon) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (icon.getType().equals("html")) {
            webView = new WebView(context);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.setHorizontalFadingEdgeEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            // The icon's HTML is loaded directly as a string rather than fetched from a URL.
            webView.loadDataWithBaseURL(null, icon.getHtml(), "text/html", "UTF-8", null);
            // Returning true consumes every touch, so the WebView never handles it itself. On
            // finger lift this fires the OnClickListener set on this view, which makes the whole
            // HTML area act as one click target.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        CreativeResourceView.super.callOnClick();
                    }
                    return true;
                }
            });
            // Index 0 places the content beneath any children added later.
            this.addView(webView, 0, params);
        } else {
            imageView = new ImageViewAsync(context, icon.getImgSrc());
            this.addView(imageView, 0, params);
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Detaches the WebView first, then clears its clients and children and destroys it; if the
     * image was used instead, it is detached and frees its bitmap.
     */
    public void release() {
        if(webView != null) {
            removeView(webView);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
        if (imageView != null) {
            this.removeView(imageView);
            imageView.release();
        }
    }

    //タッチした座標軸を検出する
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.viewOnTouch("com.jalreza",this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
