/*
 * Stand-in for an obfuscated internal of the IronSource SDK (not served): only the members the loose
 * pieces under app/ call; they do nothing.
 */
package com.ironsource.sdk.k;

import android.view.View;

public class e_2 {
    public static class b_2 {
    }

    public static void b(e_2 target, b_2 argument, View view) {
    }
}
