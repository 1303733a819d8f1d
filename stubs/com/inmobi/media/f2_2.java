/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

public class f2_2 {
    public static void a(d2 target, c5 value) {
    }
    public static void c(String target, boolean flag, c5 extra) {
    }
}
