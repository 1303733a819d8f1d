/*
 * Stand-in for the SafeDK ad-review logger whose calls a build plugin wove into the code:
 * it writes to logcat.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
