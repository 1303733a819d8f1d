/*
 * Stand-in for a Firebase internal (Firebase is not served): only the members the loose pieces under
 * app/ and firebase/ call; log lines go to logcat.
 */
package com.google.firebase.crashlytics.internal.common;

import android.util.Log;

public class CrashlyticsCore {
    public void log(String message) {
        Log.d("Crashlytics", message);
    }
}
