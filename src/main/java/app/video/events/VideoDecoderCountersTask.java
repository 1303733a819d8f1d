/*
 * Posts a DecoderCounters object to a video renderer EventDispatcher through one of two static
 * helpers: kind 0 calls VideoRendererEventDispatcherCalls.a and any other kind calls d.
 */
package app.video.events;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventDispatcherCalls;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoDecoderCountersTask implements Runnable {
    public final int kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public VideoDecoderCountersTask(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        // The counters are stored by reference, so any change made to that object after
        // construction is what the helper sees when run() executes.
        this.counters = counters;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            {
                VideoRendererEventDispatcherCalls.a(dispatcher,
                      counters
                );
                break;
            }
            default:
            {
                VideoRendererEventDispatcherCalls.d(dispatcher,
                      counters
                );
            }
        }
    }
}
