/*
 * Listens for video size changes on a MediaPlayer and forwards the player together with the new
 * width and height to q8.c for kind 0 or to u6.a for any other kind.
 */
package app.inmobi.tasks;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.q8;
import com.inmobi.media.u6;

public final class VideoSizeChangeHandler implements MediaPlayer.OnVideoSizeChangedListener {
    public final int kind;
    public final View view;

    public VideoSizeChangeHandler(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        switch (kind) {
            case 0:
            {
                // The stored view is downcast to q8 here and to u6 in the default, so the
                // registered view must be that subtype for its kind or the cast throws
                // ClassCastException each time the player reports a size.
                q8.c((q8) view,
                      mediaPlayer,
                      width,
                      height
                );
                break;
            }
            default:
            {
                u6.a((u6) view,
                      mediaPlayer,
                      width,
                      height
                );
            }
        }
    }
}
