/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

import android.content.Context;

public class m6 {
    public static void a(m6 target, Context context) {
    }
}
