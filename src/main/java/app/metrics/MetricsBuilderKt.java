/*
 * Static helpers that forward one value each to Android media-metrics builders. One creates a
 * TrackChangeEvent.Builder for a track type, and the rest set a single field on a caller-supplied
 * PlaybackMetrics or TrackChangeEvent builder without returning it.
 */
package app.metrics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class MetricsBuilderKt {
  /**
   * Only the track type is set here; other fields, such as channel count, are filled by the apply
   * methods.
   */
  public static TrackChangeEvent.Builder createTrackChangeBuilder(int trackType) {
    return new TrackChangeEvent.Builder(trackType);
  }

  public static void applyStreamType(PlaybackMetrics.Builder builder, int streamType) {
    builder.setStreamType(streamType);
  }

  public static void applyMediaDuration(PlaybackMetrics.Builder builder, long durationMillis) {
    builder.setMediaDurationMillis(durationMillis);
  }

  public static void applyChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
    builder.setChannelCount(channelCount);
  }

  public static void applyPlaybackType(PlaybackMetrics.Builder builder, int playbackType) {
    builder.setPlaybackType(playbackType);
  }
}
