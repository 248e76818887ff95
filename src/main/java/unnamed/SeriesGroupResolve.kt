package unnamed

import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the host group of a series episode group from the database, falling back to the
 * group title without the "Series: " prefix, and hands it to the callback on the main thread.
 */
suspend fun SeriesGroupResolve(episodeGroup: String, playback: PlaybackManager2, callback: ValueFunction) {
    val hostGroup: String? = try {
        val dao = playback.activity.database.channelDao()
        val key = "series_m3u://" + URLEncoder.encode(episodeGroup, "UTF-8")
        val ch = dao.findChannelByUrl(key) ?: run {
            val seriesPlaylistId = episodeGroup.removePrefix("Series: ").trim()
            // If the stripped title is empty, the LIKE lookup is skipped.
            if (seriesPlaylistId.isNotEmpty()) dao.findChannelByUrlLike(key, "series_m3u://" + URLEncoder.encode(seriesPlaylistId, "UTF-8") + "%") else null
        }
        // A blank group, or one equal to the episode group itself, counts as unresolved and yields
        // null.
        ch?.group?.takeIf { it.isNotBlank() && it != episodeGroup }
    } catch (e: Throwable) { null }
    if (DebugLog.isActive())
        DebugLog.log('D', "DASH_DEBUG_SERIES_LOCK",
            "[StreamMgr/SERIES-EP] DB-Resolve episode-group='$episodeGroup' → hostGroup='$hostGroup'")
    // The callback always runs on Main, even when the lookup failed or threw.
    withContext(Dispatchers.Main) {
        callback(hostGroup)
    }
}
