/*
 * Stand-in for the synthetic (lambda-body) static members of ListenerSet that the loose pieces
 * under androidx/profileinstaller call; the served exoplayer-common has no such members, so they live here under another name. They
 * do nothing.
 */
package com.google.android.exoplayer2.util;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSetCalls {
    public static void a(CopyOnWriteArraySet listeners, int eventFlag, ListenerSet.Event event) {
    }
}
