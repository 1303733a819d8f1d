/*
 * Extends the MRAID web view for full-screen ads so that a page command can hand display over to a
 * native mediation adapter. The constructor records the view's laid-out size in dip once.
 * awakeNative reads a JSON command, builds the adapter's parameter map including that size, and
 * starts a fetch. Adapter callbacks then decide what is shown: a received ad hides the web view,
 * and a failure clears the adapter and reloads the page URL. Later loadHtml or loadUrl calls clear
 * the adapter first.
 */
package com.jalreza.fullscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jalreza.common.Dip;
import com.jalreza.common.Log;
import com.jalreza.fullscreen.mediationadapter.AdapterBase;
import com.jalreza.fullscreen.mediationadapter.AdapterFactory;
import com.jalreza.webview.MraidWebView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullscreenMraidWebView extends MraidWebView
{

    /**
     * Set by awakeNative and reset to null by clearAdapter; while non-null, its ad view has been
     * added to adstir.
     */
    private AdapterBase adapter;
    /**
     * Laid-out size in dip, -1 until the first global layout; awakeNative sends defaultW/defaultH
     * while either is still -1.
     */
    private int width = -1;
    private int height = -1;

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) public FullscreenMraidWebView(
            final Activity activity, final FrameLayout frame, final Type type, final int optionErrorParamC, final int optionC, final boolean optionResize)
    {
        super(activity, frame, type, optionErrorParamC, optionC, optionResize);

        setLayoutParams(new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The listener removes itself after one successful measurement, so only the first layout's
        // size is kept; if the conversion throws, it stays registered and tries again on the next
        // layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                try
                {
                    height = Dip.pxToDip(activity, getHeight());
                    width = Dip.pxToDip(activity, getWidth());
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                catch (Exception e)
                {
                    Log.d(e);
                }
            }
        });
    }

    @Override
    public void awakeNative(final JSONArray arg) throws JSONException
    {
        // Page used when no adapter is created: the command's fallback markup replaces %s inside
        // the body.
        final String s = "<!DOCTYPE HTML><html lang=\"ja\"><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"user-scalable=no, width=device-width, initial-scale=1.0\"><style type='text/css'>html, body{ margin:0;padding:0;}body{text-align: center;}</style></head>" +
                             "<script type=\"text/javascript\" src=\"" + gerMraidJS() + "\"></script>%s</body></html>";

        final Map<String, String> m = new HashMap<String, String>();

        // Expects arg as [pageUrl, {params, class, fallback}]; e.g.
        // {"class":"Foo","params":{"id":"7"}} gives the map {id=7, adsizeH, adsizeW} and asks the
        // factory for com.jalreza.fullscreen.mediationadapter.Foo.
        final JSONObject o = arg.getJSONObject(1);

        final JSONObject p = o.getJSONObject("params");

        final Iterator<String> i = p.keys();

        while (i.hasNext())
        {
            final String key = i.next();
            final String val = p.getString(key);
            m.put(key, val);
        }

        // These puts come after the copy loop, so they overwrite any adsizeH/adsizeW sent in
        // params.
        if (height != -1 && width != -1)
        {
            m.put("adsizeH", "" + height);
            m.put("adsizeW", "" + width);
        }else{
            m.put("adsizeH", "" + defaultH);
            m.put("adsizeW", "" + defaultW);
        }

        adapter = AdapterFactory.getAdapter("com.jalreza.fullscreen.mediationadapter." + o.getString("class"), m);

        final String url = arg.optString(0);

        try
        {
            if (adapter != null)
            {
                adapter.fetch(activity, new AdapterBase.AdapterListener()
                {
                    @Override
                    public void onFailed()
                    {
                        // Removes the native view, shows the web view again and reloads the page
                        // URL from arg[0].
                        clearAdapter();
                        setVisibility(View.VISIBLE);

                        if (url != null)
                        {
                            reload(url);
                        }
                    }

                    @Override
                    public void onClicked()
                    {
                        if (listener != null)
                        {
                            listener.openOther();
                        }
                    }

                    @Override
                    public void onReceived()
                    {
                        // Hides this web view once the native ad has arrived.
                        setVisibility(View.GONE);
                    }
                });

                // fetch may already have failed and cleared the adapter
                if (adapter != null)
                {
                    adstir.addView(adapter.getAdView());
                }
            }
            else
            {
                try
                {
                    // Reached only when the factory returned null, so the clearAdapter inside
                    // loadHtml does nothing here; a missing fallback key throws and leads to
                    // reloading the URL.
                    loadHtml(null, String.format(s, o.getString("fallback")));
                }
                catch (Exception e)
                {
                    if (url != null)
                    {
                        reload(url);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while fetching or attaching the ad view falls back to reloading the page
            // URL and logs the error.
            if (url != null)
            {
                reload(url);
            }

            Log.e(e);
        }
    }

    @Override
    public void clearAdapter()
    {
        // The ad view is detached before the adapter is destroyed; destoryImple drops the
        // listener, so later callbacks are not forwarded.
        if (adapter != null)
        {
            adstir.removeView(adapter.getAdView());
            adapter.destoryImple();
            adapter = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event)
    {
        // Each touch is reported to DetectTouchUtils before normal dispatch; only the super result
        // is returned.
        DetectTouchUtils.viewOnTouch("com.jalreza", this, event);

        return super.dispatchTouchEvent(event);
    }

    @Override public void loadHtml(final String url, final String htmlContents)
    {
        // Loading new content ends any native ad, so the adapter is cleared before the web view
        // loads.
        clearAdapter();
        super.loadHtml(url, htmlContents);
    }

    @Override public void loadUrl(final String url)
    {
        clearAdapter();
        super.loadUrl(url);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        boolean modified = false;

        if (modified)
        {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void size(final int w, final int h)
    {
        // Ignores w and h and re-applies full-screen layout params, so resize requests keep the
        // view filling its frame.
        setLayoutParams(new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
