package com.jalreza.nativead.video;

import android.content.Context;
import android.net.Uri;
import android.widget.VideoView;

/**
 * Plays the video of one native video ad as soon as it is prepared.
 */
class NativeVideoView extends VideoView {
    private AdstirNativeVideoListener listener;

    NativeVideoView(final Context context) {
        super(context);
    }

    void setAdstirNativeVideoListener(final AdstirNativeVideoListener listener) {
        this.listener = listener;
    }

    /**
     * An ad without a video reports VIDEO_NOT_SPECIFIED, if a listener is set.
     */
    void load(final AdstirNativeVideo adstirNativeVideo) {
        if (adstirNativeVideo.getVideoUrl() == null) {
            if (listener != null) {
                listener.onFailed(ErrorCode.VIDEO_NOT_SPECIFIED);
            }
            return;
        }
        setOnPreparedListener(mediaPlayer -> start());
        setVideoURI(Uri.parse(adstirNativeVideo.getVideoUrl()));
    }

    void release() {
        stopPlayback();
    }
}
