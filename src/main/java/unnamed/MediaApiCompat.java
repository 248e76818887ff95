/*
 * Static wrappers over Android media and VPN calls: reading MediaFormat keys with fallback
 * defaults, building MediaSession and video PerformancePoint objects, and setting builder or
 * format options.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.session.MediaSession;
import android.net.VpnService;
import android.os.Bundle;

public abstract class MediaApiCompat {
    public static MediaSession createMediaSession(Context context, String str, Bundle bundle) {
        return new MediaSession(context, str, bundle);
    }

    public static int getChannelCount(MediaFormat mediaFormat) {
        // Returns -1 when the format lacks the key, so callers can tell absence from a real value.
        // The width, height, bitrate, frame-rate, PCM-encoding and max-input-size getters follow
        // the same -1 convention.
        return mediaFormat.getInteger("channel-count", -1);
    }

    /**
     * Unlike the other getters, a missing key yields 0 rather than -1, so absence cannot be told
     * apart from a stored zero.
     */
    public static int getIntegerByKey(MediaFormat mediaFormat, String str) {
        return mediaFormat.getInteger(str, 0);
    }

    public static float getFrameRate(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("frame-rate", -1.0f);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int i, int i5, int i6) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i5, i6);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint720p60() {
        // Fixed performance point of 1280 by 720 pixels at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static int getBitrate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("bitrate", -1);
    }

    public static void disableMetered(VpnService.Builder builder) {
        // Declares the VPN network unmetered on the builder.
        builder.setMetered(false);
    }

    public static void removeCodecsString(MediaFormat mediaFormat) {
        // Drops the codecs-string entry from the format, changing the format object in place.
        mediaFormat.removeKey("codecs-string");
    }

    public static void doNothing() {
    }

    public static int getWidth(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("width", -1);
    }

    public static int getPcmEncoding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("exo-pcm-encoding", -1);
    }

    public static int getMaxInputSize(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("max-input-size", -1);
    }

    public static int getHeight(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("height", -1);
    }
}
