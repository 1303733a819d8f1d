/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

import android.content.Context;
import android.view.WindowInsets;

public class m3 {
    public static void a(WindowInsets insets, Context context) {
    }
}
