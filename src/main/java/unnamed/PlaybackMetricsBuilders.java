/*
 * Static helpers, each wrapping a single call on a platform media metrics builder or on
 * ForegroundServiceStartNotAllowedException. The PlaybackMetrics.Builder helpers set duration,
 * playback, stream and DRM types, plus a fixed player name and version. The
 * TrackChangeEvent.Builder helpers set format details such as bitrate, size, channel count, sample
 * rate, codec and MIME types.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class PlaybackMetricsBuilders {
    /**
     * True only for the platform subclass raised when a foreground service may not start; any
     * other IllegalStateException gives false.
     */
    public static boolean isForegroundServiceStartNotAllowed(IllegalStateException illegalStateException) {
        return illegalStateException instanceof ForegroundServiceStartNotAllowedException;
    }

    /**
     * Throws ClassCastException unless the exception passes isForegroundServiceStartNotAllowed
     * first.
     */
    public static ForegroundServiceStartNotAllowedException asForegroundServiceStartNotAllowed(IllegalStateException illegalStateException) {
        return (ForegroundServiceStartNotAllowedException) illegalStateException;
    }

    /**
     * Values pass to the platform unchanged; void helpers like this one drop the builder's return
     * value, while the name and version helpers return it.
     */
    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }

    public static void setPlaybackType(PlaybackMetrics.Builder builder, int i) {
        builder.setPlaybackType(i);
    }

    /**
     * The player name is a fixed string, and the builder is returned so calls can chain.
     */
    public static PlaybackMetrics.Builder setPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    /**
     * The version string is also fixed rather than read from the library at runtime.
     */
    public static PlaybackMetrics.Builder setPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.9.2");
    }

    public static void setStreamType(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }

    /**
     * The track-change helpers each set one field on the event builder, with no conversion or
     * checking of the value.
     */
    public static void setBitrate(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void setChannelCount(TrackChangeEvent.Builder builder, int i) {
        builder.setChannelCount(i);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void setDrmType(PlaybackMetrics.Builder builder, int i) {
        builder.setDrmType(i);
    }

    public static void setHeight(TrackChangeEvent.Builder builder, int i) {
        builder.setHeight(i);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void setWidth(TrackChangeEvent.Builder builder, int i) {
        builder.setWidth(i);
    }

    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }
}
