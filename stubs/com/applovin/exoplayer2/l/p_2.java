/*
 * Stand-in for an obfuscated internal of the AppLovin SDK (not served): only the members the loose
 * piece androidx/profileinstaller/a_2 calls; they do nothing.
 */
package com.applovin.exoplayer2.l;

import java.util.concurrent.CopyOnWriteArraySet;

public class p_2 {
    public interface a_2 {
    }

    public static void b(CopyOnWriteArraySet listeners, int arg, a_2 event) {
    }
}
