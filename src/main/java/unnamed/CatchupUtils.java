/*
 * Builds a catch-up URL from a live stream URL and a start time. buildCatchupUrl rewrites the path
 * to a timeshift_abs segment. If the path is too short or anything throws, it falls back to
 * appendUtcParams, which strips old utc, lutc and archive parameters and appends new utc and lutc
 * values.
 */
package unnamed;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public abstract class CatchupUtils {
    public static final RegexPattern utcPattern = new RegexPattern("[?&]utc=[^&]*");
    public static final RegexPattern lutcPattern = new RegexPattern("[?&]lutc=[^&]*");
    public static final RegexPattern archivePattern = new RegexPattern("[?&]archive=[^&]*");
    public static final RegexPattern archiveEndPattern = new RegexPattern("[?&]archive_end=[^&]*");
    public static final RegexPattern timeshiftPattern = new RegexPattern("[?&]timeshift=[^&]*");
    /**
     * Captures the scheme and host, then three path segments after /live/, the last one stopping
     * before any dot.
     */
    public static final RegexPattern livePattern = new RegexPattern("(https?://[^/]+)/live/([^/]+)/([^/]+)/([^/.]+)");
    public static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static final SimpleDateFormat timeshiftFormat = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static String buildCatchupUrl(long startTimeMs, long durationMs, String baseUrl, boolean withDVR) {
        try {
            URL url = new URL(baseUrl);
            // Leading slashes are trimmed before splitting, so '/a/b/index.m3u8' gives [a, b,
            // index.m3u8]; limit 0 keeps every segment.
            List<String> pathParts = StringsKt.split(StringsKt.trimStart(url.getPath(), '/'), new String[]{"/"}, false, 0);
            String streamName;
            String newPath;
            if (pathParts.size() >= 2) {
                // All segments except the last form the stream name, so [a, b, index.m3u8] gives
                // 'a/b'.
                List<String> streamParts = CollectionUtils3.withoutLast(pathParts);
                streamName = CollectionUtils3.joinToString(streamParts, "/", null, null, null, 62);
                String basePath = url.getProtocol() + "://" + url.getAuthority();
                String query = url.getQuery() != null ? "?" + url.getQuery() : "";
                String ext = withDVR ? "ts" : "m3u8";
                newPath = basePath + "/" + streamName + "/timeshift_abs-" + startTimeMs + "." + ext + query;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_CATCHUP",
                            "streamName=" + streamName + ", startUnix=" + startTimeMs + ", format=" + ext);
                }
            } else {
                // Reached for paths with fewer than two segments, such as '/stream'; the end time
                // is start plus duration.
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_CATCHUP", "Unbekanntes URL-Pattern, Fallback auf append: " + baseUrl);
                }
                newPath = appendUtcParams(startTimeMs, startTimeMs + durationMs, baseUrl);
            }
            return newPath;
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("Fehler: ", e.getMessage(), 'E', "DASH_DEBUG_CATCHUP");
            }
            return appendUtcParams(startTimeMs, startTimeMs + durationMs, baseUrl);
        }
    }

    public static String appendUtcParams(long startTimeMs, long endTimeMs, String baseUrl) {
        String stripped = utcPattern.replace("", baseUrl);
        stripped = lutcPattern.replace("", stripped);
        stripped = archivePattern.replace("", stripped);
        // Removing the first parameter also removes its '?', so the first '&' becomes '?'. For
        // example, 'a?utc=1&x=2' becomes 'a&x=2' and then 'a?x=2'.
        if (baseUrl.indexOf('?') >= 0 && stripped.indexOf('?') < 0) {
            stripped = stripped.replaceFirst("&", "?");
        }
        stripped = StringsKt.trimEnd(stripped, '?', '&');
        String separator = StringsKt.contains(stripped, "?", false) ? "&" : "?";
        // Example: 'a?x=2&utc=1' with start 5 and end 9 gives 'a?x=2&utc=5&lutc=9'.
        return stripped + separator + "utc=" + startTimeMs + "&lutc=" + endTimeMs;
    }

    /**
     * A non-empty catchupType is enough; otherwise catchupSource decides, and null and empty both
     * count as absent.
     */
    public static boolean hasCatchupUrl(Channel channel) {
        String type = channel.catchupType;
        if (type != null && type.length() != 0) {
            return true;
        }
        String source = channel.catchupSource;
        return source != null && source.length() != 0;
    }
}
