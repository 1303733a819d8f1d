/*
 * Static hook taking a listener and a Format; calling it has no effect whatever the arguments,
 * null included.
 */
package app.video.events;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public abstract class VideoRendererEvents {
    public static void notifyVideoEvent(VideoRendererEventListener listener, Format format)
    {
        // Does nothing.
    }

}
