/*
 * Stand-in for the synthetic (lambda-body) static members of DrmSessionEventListener.EventDispatcher that the loose pieces
 * under androidx/profileinstaller call; the served exoplayer-core has no such members, so they live here under another name. They
 * do nothing.
 */
package com.google.android.exoplayer2.drm;

public final class DrmSessionEventDispatcherCalls {
    public static void f(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int state) {
    }
}
