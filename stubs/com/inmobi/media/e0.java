/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

import android.app.Activity;
import android.view.View;

public class e0 {
    public static void a(e0 listener, Activity activity, long delay, boolean flag, d0 config) {
    }
    public static void a(e0 listener, View view, long delay, boolean flag, d0 config) {
    }
}
