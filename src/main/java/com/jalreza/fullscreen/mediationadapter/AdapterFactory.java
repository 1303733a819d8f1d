package com.jalreza.fullscreen.mediationadapter;

import com.jalreza.common.Log;

import java.util.Map;

/**
 * Makes a mediation adapter from its class name; the class needs a constructor taking the
 * parameter map, as AdapterBase has.
 */
public final class AdapterFactory {
    private AdapterFactory() {
    }

    /**
     * Returns null when the class is missing or is not an adapter.
     */
    public static AdapterBase getAdapter(final String className, final Map<String, String> parameters) {
        try {
            return (AdapterBase) Class.forName(className).getConstructor(Map.class).newInstance(parameters);
        } catch (Exception e) {
            Log.d(e);
            return null;
        }
    }
}
