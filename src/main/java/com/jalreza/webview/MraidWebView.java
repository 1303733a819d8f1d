package com.jalreza.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalreza.common.Log;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Web view that shows one MRAID ad inside the ad frame. The page hands its native mediation data
 * to awakeNative through the "jalrezaNative" bridge.
 */
public class MraidWebView extends WebView {

    /**
     * Where the ad is shown.
     */
    public enum Type {
        BANNER,
        FULLSCREEN
    }

    /**
     * What the view reports to its owner.
     */
    public interface Listener {
        void openOther();
    }

    protected final Activity activity;
    protected final FrameLayout adstir;
    protected final Type type;
    protected int defaultW;
    protected int defaultH;
    protected Listener listener;

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    public MraidWebView(final Activity activity, final FrameLayout frame, final Type type, final int optionErrorParamC, final int optionC, final boolean optionResize) {
        super(activity);
        this.activity = activity;
        this.adstir = frame;
        this.type = type;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void awakeNative(final String arg) {
                post(() -> {
                    try {
                        MraidWebView.this.awakeNative(new JSONArray(arg));
                    } catch (JSONException e) {
                        Log.e(e);
                    }
                });
            }
        }, "jalrezaNative");
    }

    /**
     * The page hands over native mediation data; the plain view has none to run.
     */
    public void awakeNative(final JSONArray arg) throws JSONException {
    }

    /**
     * The MRAID script the ad page loads.
     */
    public String gerMraidJS() {
        return "mraid.js";
    }

    public void reload(final String url) {
        loadUrl(url);
    }

    public void loadHtml(final String url, final String htmlContents) {
        loadDataWithBaseURL(url, htmlContents, "text/html", "UTF-8", null);
    }

    /**
     * Drops any mediated ad view; the plain view holds none.
     */
    public void clearAdapter() {
    }

    /**
     * The ad's size in dip becomes the default size and the view's size.
     */
    public void size(final int w, final int h) {
        defaultW = w;
        defaultH = h;
        setLayoutParams(new FrameLayout.LayoutParams(toPx(w), toPx(h)));
    }

    private int toPx(final int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics()));
    }
}
