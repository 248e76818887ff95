package unnamed

import kotlinx.coroutines.withContext

/**
 * Loads the upcoming list of channel (the programmes of its EPG sources from now on, timeshift
 * offsetHours applied) into seriesCache and upcomingEpg. Runs under the per-channel series lock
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
