/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

import android.view.View;

public class v7 {
    public static void a(v7 target, j7 value, View view) {
    }
}
