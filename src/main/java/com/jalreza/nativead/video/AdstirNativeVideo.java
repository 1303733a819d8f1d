package com.jalreza.nativead.video;

import android.content.Context;

/**
 * One native video ad: the video to play and, when the ad has one, an alternate image shown
 * instead of it.
 */
public class AdstirNativeVideo {
    private final String videoUrl;
    private final String altImageUrl;

    public AdstirNativeVideo(final String videoUrl, final String altImageUrl) {
        this.videoUrl = videoUrl;
        this.altImageUrl = altImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The alternate image's view, which starts downloading at once; null when the ad has none.
     */
    ImageViewAsync createImageView(final Context context) {
        return altImageUrl == null ? null : new ImageViewAsync(context, altImageUrl);
    }
}
