/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

public class p5 {
    public static void b(p5 target) {
    }
    public static void c(p5 target) {
    }
    public static void d(p5 target) {
    }
    public static void e(p5 target) {
    }
}
