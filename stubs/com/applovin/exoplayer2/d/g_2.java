/*
 * Stand-in for an obfuscated internal of the AppLovin SDK (not served): only the members the loose
 * piece androidx/profileinstaller/a_2 calls; they do nothing.
 */
package com.applovin.exoplayer2.d;

public class g_2 {
    public static class a_2 {
        public static void b(a_2 target, g_2 extra, int arg) {
        }
    }
}
