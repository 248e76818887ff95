package unnamed

import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLDecoder

suspend fun ChannelRepository.loadM3uSeriesData(channel: Channel): List<Any> = withContext(Dispatchers.IO) {
    val context = appContext
    val db = database
    val result = mutableListOf<Any>()

    // series_m3u:// URLs carry the encoded series name, optionally followed by "#dash_pid=..."
    val seriesName = if (channel.url.startsWith("series_m3u://")) {
        try {
            val withoutPid = channel.url.substringBefore("#dash_pid=")
            URLDecoder.decode(withoutPid.removePrefix("series_m3u://"), "UTF-8")
        } catch (_: Throwable) {
            channel.group
        }
    } else {
        channel.group
    }


    val currentPlaylistId = channel.playlistId
    val rawEpisodes = db.channelDao().getChannelsByGroup(currentPlaylistId, seriesName)
        .sortedBy { ch ->
            val m = Regex("^S(\\d+)E(\\d+)").find(ch.name.trim())
            // The sort key is season × 10,000 + episode, so S2E3 gives 20003 and sorts after S1E45
            // at 10045. Names without the SxxEyy prefix use all their digits joined together, or 0
            // when there are none or they overflow an Int.
            if (m != null) (m.groupValues[1].toIntOrNull() ?: 0) * 10_000 + (m.groupValues[2].toIntOrNull() ?: 0)

            else ch.name.replace(Regex("[^0-9]"), "").toIntOrNull() ?: 0
        }

    val episodes = if (rawEpisodes.isNotEmpty()) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_SERIES", "[loadM3uSeriesData] '${seriesName}' (pl=${channel.playlistId}): ${rawEpisodes.size} Episoden")
        }
        rawEpisodes
    } else {
        // Nothing in the channel's own playlist: search the group across all playlists
        val allPlaylistIds = db.playlistDao().getAllPlaylists().map { it.id }
        // Uses the same sort key as the single-playlist query.
        db.channelDao().getChannelsInGroupForPlaylists(allPlaylistIds, seriesName)
            .sortedBy { ch ->
                val m = Regex("^S(\\d+)E(\\d+)").find(ch.name.trim())
                if (m != null) (m.groupValues[1].toIntOrNull() ?: 0) * 10_000 + (m.groupValues[2].toIntOrNull() ?: 0)

                else ch.name.replace(Regex("[^0-9]"), "").toIntOrNull() ?: 0
            }
            .also {
                if (SupportLogger.isActive())
                    SupportLogger.log('D', "DASH_DEBUG_SERIES", "[loadM3uSeriesData] '${seriesName}': fallback Multi-PL → ${it.size} Episoden gefunden")
            }
    }

    if (episodes.isEmpty()) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_SERIES", "[loadM3uSeriesData] '${seriesName}' → KEINE Episoden in DB! " +
                "channel.url='${channel.url}', channel.playlistId=${channel.playlistId}, channel.group='${channel.group}'")
        }
        return@withContext emptyList()
    }


    // A header row is inserted whenever the season number changes
    val regex = Regex("^S(\\d+)E\\d+")
    // A parsed season is never negative, so the first episode always gets a header.
    var previousSeason = -1

    for (ep in episodes) {
        val match = regex.find(ep.name.trim())
        // Names without the prefix count as season 0 and get the all-episodes header. Unprefixed
        // names sort by their digits, so they can fall between seasons, and a season header can
        // then appear more than once.
        val season = match?.groupValues?.get(1)?.toIntOrNull() ?: 0

        if (season != previousSeason) {
            val headerTitle = if (season > 0) context.getString(R.string.season_number, season.toString()) else context.getString(R.string.all_episodes)
            result.add(headerTitle)
            previousSeason = season
        }


        // The result mixes String headers with EpgEntry rows, hence List<Any>. Episodes carry
        // zero start and end times.
        result.add(EpgEntry(
            ep.id,
            ep.playlistId,
            ep.url,
            0L, 0L,
            ep.name,
            ep.plot,
            null, null, null, null, null,
            null, null, null, null, 0
        ))
    }
    return@withContext result
}
