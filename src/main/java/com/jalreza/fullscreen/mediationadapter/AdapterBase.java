/*
 * Base for mediation adapters that holds the parameter map given at construction and the listener
 * given to fetch, and forwards the subclass's ad events to that listener. Subclasses implement
 * fetch(Activity), getAdView and destroy, and report results through onReceived, onFailed or
 * onClicked.
 */
package com.jalreza.fullscreen.mediationadapter;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

public abstract class AdapterBase
{
    /**
     * Becomes true after the first onFailed or onReceived reaches a listener; after that both are
     * ignored, so at most one outcome is reported.
     */
    private boolean throughed  = false;
    private Map<String, String> param    = null;
    private AdapterListener     listener = null;

    public AdapterBase(final Map<String, String> parameters)
    {
        setParameters(parameters);
    }

    public void fetch(final Activity activity, final AdapterListener listener)
    {
        // The listener is stored before the subclass fetch runs, so a result reported
        // synchronously during fetch still reaches it.
        this.listener = listener;
        fetch(activity);
    }

    private void setParameters(final Map<String, String> parameters)
        { param = parameters; }

    public void destoryImple()
    {
        // Cleared before destroy, so events raised during or after destroying are dropped.
        this.listener = null;
        destroy();
    }

    public abstract void destroy();

    public abstract void fetch(Activity activity);

    public abstract ViewGroup getAdView();

    public Map<String, String> getParameters()
        { return param; }

    public void onClicked()
    {
        if (listener != null)
        {
            listener.onClicked();
        }
    }

    public void onFailed()
    {
        if (listener != null && ! throughed)
        {
            listener.onFailed();
            throughed = true;
        }
    }

    public void onReceived()
    {
        if (listener != null && ! throughed)
        {
            listener.onReceived();
            throughed = true;
        }
    }

    public static interface AdapterListener
    {
        public abstract void onClicked();
        public abstract void onFailed();
        public abstract void onReceived();
    }
}
