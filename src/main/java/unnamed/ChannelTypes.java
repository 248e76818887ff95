package unnamed;

import java.util.Arrays;
import java.util.List;

/** Classification of channels by their manifest type. */
public final class ChannelTypes {
    /** Manifest types of on-demand content (files, VOD, series episodes, recordings). */
    public static final List<String> VOD_LIKE_TYPES = Arrays.asList(
            "vod", "vod_stalker", "series", "series_stalker", "smb", "webdav", "local", "recording");

    private ChannelTypes() {
    }

    /** Whether the channel plays on-demand content rather than a live stream. */
    public static boolean isVodLike(Channel channel) {
        return channel != null && VOD_LIKE_TYPES.contains(channel.manifestType);
    }
}
