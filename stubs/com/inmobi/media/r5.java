/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

public class r5 {
    public static void a(r5 target) {
    }
    public static void b(r5 target) {
    }
    public static void c(r5 target) {
    }
    public static void a(r5 target, boolean flag, String text) {
    }
    public static void b(r5 target, boolean flag, String text) {
    }
}
