/*
 * Builds a Media3 MediaItem for a channel. It sets the URI and id, then picks an explicit MIME
 * type, first from the channel's declared manifest type and otherwise from substrings of its URL,
 * and finally attaches a live configuration. Debug logging runs only while the support logger is
 * active. When nothing matches, no MIME type is set.
 */
package unnamed;

import androidx.media3.common.MediaItem;

import java.util.Locale;

public abstract class MediaItemConfigurator {
    public static MediaItem buildMediaItem(Channel channel, long liveEdgeOffsetMs) {
        String targetProtocol;
        SupportLogger logger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "StreamConfigurator: ⚙\ufe0f Starte MediaItem Konfiguration für: " + channel.name);
        }
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder().setUri(channel.url).setMediaId(String.valueOf(channel.id));
        String urlLower = channel.url.toLowerCase(Locale.ROOT);
        String string = channel.manifestType;
        // A missing manifest type is kept as null rather than lowercased.
        String typeLower = string != null ? string.toLowerCase(Locale.ROOT) : null;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "StreamConfigurator: \ud83d\udd0d Analysiere URL: " + urlLower + " | Vorgegebener Typ: " + typeLower);
        }
        // The declared type is checked before the URL, and the first match in this chain decides.
        if (StringUtils.equals(typeLower, "mpd")) {
            targetProtocol = "application/dash+xml";
        } else if (StringUtils.equals(typeLower, "hls") || StringUtils.equals(typeLower, "m3u8")) {
            targetProtocol = "application/x-mpegURL";
        } else if (StringUtils.equals(typeLower, "ts")) {
            targetProtocol = "video/mp2t";
        } else if (StringUtils.equals(typeLower, "ism") || StringUtils.equals(typeLower, "smoothstreaming")) {
            targetProtocol = "application/vnd.ms-sstr+xml";
        } else if (StringUtils2.contains(urlLower, ".m3u8", false) || StringUtils2.contains(urlLower, "extension=m3u8", false) || StringUtils2.contains(urlLower, "format=m3u8", false)) {
            targetProtocol = "application/x-mpegURL";
        } else if (StringUtils2.contains(urlLower, ".mpd", false) || StringUtils2.contains(urlLower, "extension=mpd", false) || StringUtils2.contains(urlLower, "format=mpd", false)) {
            targetProtocol = "application/dash+xml";
        } else if (StringUtils2.contains(urlLower, ".ism", false) || StringUtils2.contains(urlLower, "/manifest", false)) {
            targetProtocol = "application/vnd.ms-sstr+xml";
        } else if (StringUtils2.contains(urlLower, ".ts", false) || StringUtils2.contains(urlLower, "extension=ts", false) || StringUtils2.contains(urlLower, "format=ts", false)) {
            targetProtocol = "video/mp2t";
        } else {
            targetProtocol = null;
        }
        // With no type, the builder gets no MIME type and the player detects the format itself.
        if (targetProtocol != null) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "StreamConfigurator: \ud83c\udfaf Setze expliziten MimeType: " + targetProtocol);
            }
            mediaItemBuilder.setMimeType(targetProtocol);
        } else if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "StreamConfigurator: \ud83d\udd75\ufe0f KEIN MimeType gefunden! Überlasse Sniffing der ExoPlayer-Engine.");
        }
        // Live playback aims the live-edge setting behind the live edge (15 s while it is 0, "auto"), kept within 5 s and 30 s or the setting.
        long targetOffsetMs = liveEdgeOffsetMs > 0 ? liveEdgeOffsetMs : 15000L;
        // For example, a setting of 0 gives target 15000, min 5000 and max 30000, while 45000
        // gives target and max 45000, so max never falls below target.
        mediaItemBuilder.setLiveConfiguration(new MediaItem.LiveConfiguration.Builder().setTargetOffsetMs(targetOffsetMs).setMinOffsetMs(5000L).setMaxOffsetMs(Math.max(30000L, targetOffsetMs)).build());
        return mediaItemBuilder.build();
    }
}
