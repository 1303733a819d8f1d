/*
 * Stand-in for an obfuscated internal of the InMobi SDK (not served): only the members the loose pieces
 * under app/ call; they do nothing.
 */
package com.inmobi.media;

public class t1_2 {
    public static void a(t1_2 target, u1_2 value) {
    }
}
