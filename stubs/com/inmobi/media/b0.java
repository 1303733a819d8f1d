/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

import kotlin.jvm.functions.Function0;

public class b0 {
    public static void a(Function0 function) {
    }
    public static void c(Function0 function) {
    }
}
