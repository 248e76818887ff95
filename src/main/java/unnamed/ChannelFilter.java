/*
 * Classifies channels as on-demand content (films, series, local or shared files) or live TV, and
 * finds the MainActivity behind a view. isVodEntry runs a fixed sequence of tests and returns true
 * at the first that passes: manifest type, ClearKey DASH in a VOD-looking group, tvg type, group
 * name and finally the URL's file extension. The other predicates are thin wrappers over it or
 * over hasVodGroup.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.drasatix.player.MainActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class ChannelFilter {

    /**
     * Group-name prefixes that mark on-demand content. hasVodGroup tests each one with
     * StringMatcher.startsWith, so a group such as 'Filme: Action' matches.
     */
    public static final List GROUP_PREFIXES = CollectionsKt.listOf(new String[]{"Movies:", "Movies: ", "Movies", "Filme:", "Filme: ", "Filme", "VOD:", "VOD: ", "VOD", "Series:", "Series: ", "Series", "Serien:", "Serien: ", "Serien", "TV-Shows:", "TV Shows:", "Shows:"});
    public static final List VIDEO_EXTENSIONS;
    public static final java.util.Set VOD_TYPES;

    static {
        CollectionsKt.listOf(new String[]{"Series:", "Series: ", "Series", "Serien:", "Serien: ", "Serien"});
        VIDEO_EXTENSIONS = CollectionsKt.listOf(new String[]{".mp4", ".mkv", ".avi", ".mov", ".m4v", ".webm"});
        // Manifest types that make isVodEntry return true without any further test.
        VOD_TYPES = SetsKt.setOf(new String[]{"vod", "vod_stalker", "smb", "webdav", "local", "recording", "series", "series_stalker", "series_m3u", "series_m3u_ep"});
    }

    /**
     * A group that StringUtils2.isBlank rejects never counts. The caller's two prefixes are tested
     * only when non-empty, so passing empty strings limits the check to GROUP_PREFIXES.
     */
    public static boolean hasVodGroup(Channel channel, String extraPrefix, String otherPrefix) {
        String group = channel.group;
        if (StringUtils2.isBlank(group)) {
            return false;
        }
        Iterator it = GROUP_PREFIXES.iterator();
        while (it.hasNext()) {
            if (StringMatcher.startsWith(false, group, (String) it.next())) {
                return true;
            }
        }
        if (extraPrefix.length() > 0 && StringMatcher.startsWith(false, group, extraPrefix)) {
            return true;
        }
        return otherPrefix.length() > 0 && StringMatcher.startsWith(false, group, otherPrefix);
    }

    /**
     * A ClearKey-protected DASH (mpd) stream filed under a VOD group: a film or an episode, not
     * live TV. This is the second check of isVodEntry, with no extra group prefixes.
     */
    public static boolean isClearKeyMpdVod(Channel channel) {
        return StringUtils.areEqual(channel.manifestType, "mpd") && StringUtils.areEqual(channel.drmLicenseType, "clearkey")
                && hasVodGroup(channel, "", "");
    }

    /** A series entry: one of the three series manifest types. */
    public static boolean isSeriesChannel(Channel channel) {
        String type = channel.manifestType;
        return "series".equals(type) || "series_stalker".equals(type) || "series_m3u".equals(type);
    }

    /** Content from a file share or the device (SMB, WebDAV, local files), not from a stream provider. */
    public static boolean isLocalContent(Channel channel) {
        String type = channel.manifestType;
        return "smb".equals(type) || "webdav".equals(type) || "local".equals(type);
    }

    /** Film or series content (not live TV): isVodEntry without extra group prefixes. */
    public static boolean isVodOrSeries(Channel channel) {
        return isVodEntry(channel, "", "");
    }

    /** Same as isSeriesChannel. */
    public static boolean isSeries(Channel channel) {
        return isSeriesChannel(channel);
    }

    /** The MainActivity a view belongs to, found through its context wrappers, or null. */
    public static MainActivity findMainActivity(View view) {
        Context context = view.getContext();
        // The loop ends with null as soon as a context is not a ContextWrapper; a MainActivity met
        // before that point is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Same as findMainActivity. */
    public static MainActivity findActivity(View view) {
        return findMainActivity(view);
    }

    /**
     * Example: manifest type 'mpd', license type 'clearkey' and group 'Serien: Drama' pass the
     * second test. A channel with tvg type 'Movies_M3U' is lowercased and trimmed to 'movies_m3u',
     * yet it still needs a VOD group to pass.
     */
    public static boolean isVodEntry(Channel channel, String extraPrefix, String otherPrefix) {
        if (VOD_TYPES.contains(channel.manifestType)) {
            return true;
        }
        if (StringUtils.areEqual(channel.manifestType, "mpd") && StringUtils.areEqual(channel.drmLicenseType, "clearkey")) {
            if (hasVodGroup(channel, extraPrefix, otherPrefix)) {
                return true;
            }
        }
        String tvgType = channel.tvgType;
        boolean matched = false;
        if (tvgType != null) {
            // Locale.ROOT keeps the lowercasing independent of the device locale.
            String lowerTrimmed = tvgType.toLowerCase(Locale.ROOT).trim();
            if (lowerTrimmed != null && lowerTrimmed.length() != 0 && (lowerTrimmed.equals("vod") || lowerTrimmed.equals("movies_m3u") || StringMatcher.startsWith(false, lowerTrimmed, "movies") || lowerTrimmed.equals("movie") || lowerTrimmed.equals("series_m3u") || lowerTrimmed.equals("series") || lowerTrimmed.equals("serie"))) {
                matched = hasVodGroup(channel, extraPrefix, otherPrefix);
            }
            if (matched) {
                return true;
            }
        }
        if (hasVodGroup(channel, extraPrefix, otherPrefix)) {
            return true;
        }
        // The URL is lowercased so that an extension written as '.MKV' still matches '.mkv'; a URL
        // with none of the listed endings gives false.
        String url = channel.url.toLowerCase(Locale.ROOT);
        List extensions = VIDEO_EXTENSIONS;
        if (extensions != null && !extensions.isEmpty()) {
            Iterator it = extensions.iterator();
            while (it.hasNext()) {
                if (StringMatcher.endsWith(false, url, (String) it.next())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Same test as isVodOrSeries: no extra group prefixes.
     */
    public static boolean isVod(Channel channel) {
        return isVodEntry(channel, "", "");
    }
}
