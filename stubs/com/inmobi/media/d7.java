/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

public class d7 {
    public static void a(d7 target) {
    }
    public static void b(d7 target) {
    }
    public static void d(d7 target) {
    }
    public static void e(d7 target) {
    }
}
