/*
 * Carries a frame count and a long time value to a video renderer EventDispatcher, with the helper
 * chosen by constructor overload instead of a kind argument. The (dispatcher, long, int)
 * constructor sets kind 0 and leads to helper j, while (dispatcher, int, long) sets kind 1 and
 * leads to helper f; both helpers receive frames before timestamp.
 */
package app.video.events;

import com.google.android.exoplayer2.video.VideoRendererEventDispatcherCalls;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoDroppedFramesTask implements Runnable {
    public final int kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final int frames;
    public final long timestamp;

    public VideoDroppedFramesTask(VideoRendererEventListener.EventDispatcher dispatcher, long timestamp, int frames) {
        kind = 0;
        this.dispatcher = dispatcher;
        this.timestamp = timestamp;
        this.frames = frames;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            {
                VideoRendererEventDispatcherCalls.j(dispatcher,
                      frames,
                      timestamp
                );
                break;
            }
            default:
            {
                VideoRendererEventDispatcherCalls.f(dispatcher,
                      frames,
                      timestamp
                );
            }
        }
    }

    /**
     * Overload choice depends on the static argument types: for example (d, 5, 100L) matches this
     * constructor and sets kind 1, while (d, 100L, 5) matches the first and sets kind 0.
     */
    public VideoDroppedFramesTask(VideoRendererEventListener.EventDispatcher dispatcher, int frames, long timestamp) {
        this.kind = 1;
        this.dispatcher = dispatcher;
        this.frames = frames;
        this.timestamp = timestamp;
    }
}
