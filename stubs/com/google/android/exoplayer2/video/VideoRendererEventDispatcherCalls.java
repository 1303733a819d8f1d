/*
 * Stand-in for the synthetic (lambda-body) static members of VideoRendererEventListener.EventDispatcher that the loose pieces
 * under app/video call; the served exoplayer-core has no such members, so they live here under another name. They
 * do nothing.
 */
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class VideoRendererEventDispatcherCalls {
    public static void a(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters) {
    }
    public static void d(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters) {
    }
    public static void f(VideoRendererEventListener.EventDispatcher dispatcher, int frames, long timestamp) {
    }
    public static void j(VideoRendererEventListener.EventDispatcher dispatcher, int frames, long timestamp) {
    }
}
