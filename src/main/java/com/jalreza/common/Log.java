package com.jalreza.common;

/**
 * Logs the ad SDK's caught exceptions under one tag.
 */
public final class Log {
    private static final String TAG = "jalreza";

    private Log() {
    }

    public static void d(final Exception e) {
        android.util.Log.d(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void e(final Exception e) {
        android.util.Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
