package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the upcoming list of channel (the programmes of its EPG sources from now on, timeshift
 * offsetHours applied) into seriesCache and upcomingEpg; for a series (Xtream or M3U) its season
 * headers and episodes instead. Runs under the per-channel series lock
 * (seriesLoads): a second request for the same channel while one runs is dropped. The channel
 * becomes the active series (activeSeriesId/activeSeriesUrl).
 */
suspend fun ChannelRepository.loadSeriesList(offsetHours: Int, channel: Channel) {
    if (!seriesLoads.add(channel.id)) return
    try {
        activeSeriesId = channel.id
        activeSeriesUrl = channel.url
        activeUrl = channel.url
        val list: List<Any> = withContext(coroutineContext) {
            // Series rows list their seasons and episodes instead of programmes.
            if (channel.url.startsWith("series_m3u://")) return@withContext loadM3uSeriesData(channel)
            val account = database.playlistDao().getPlaylistById(channel.playlistId)
            if (channel.url.startsWith("xtream_series://") && account != null) {
                return@withContext withContext(Dispatchers.IO) { SeriesDataLoader(channel, account, appContext, HttpClients.shared()).load() }
            }
            val ids = database.playlistDao().getAllPlaylists()
                .filter { it.isEpgCombined || it.id == channel.playlistId }
                .map { it.id }
            epgMatcher().getUpcomingEpg(ids, channel, offsetHours)
        }
        // A newer request for another channel wins.
        if (activeSeriesId == channel.id) {
            seriesCache.set(list)
            upcomingEpg.value = list
        }
    } finally {
        seriesLoads.remove(channel.id)
    }
}
