/*
 * Clears watch history for the channels returned by one of two recent-channel queries and zeroes
 * each one's saved playback position. It then refreshes the repository and hands off to
 * HistoryClearer on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers

class ClearHistoryProgressCoroutine(
    private val scheduleRequest: ScheduleRequest,
    private val isVodHistory: Boolean,
    private val vodPrefix: String,
    private val seriesPrefix: String,
    private val isSeriesHistory: Boolean,
    private val groupName: String,
) {
    suspend fun run() {
        val prefs = scheduleRequest.activity.appPreferences
        val maxEntries = prefs.getHistoryMaxEntries()
        // Non-VOD history queries by group with seriesPrefix, VOD history queries with vodPrefix,
        // and both are capped at the preference's maximum entry count.
        val channelsInHistory = if (!isVodHistory) {
            scheduleRequest.database.channelDao().getRecentChannelsByGroup(seriesPrefix, maxEntries)
        } else {
            scheduleRequest.database.channelDao().queryRecentChannels(vodPrefix, maxEntries)
        }

        for (channel in channelsInHistory) {
            scheduleRequest.database.channelDao().runCleanupForPlaylist(channel.id)

            if (isSeriesHistory) {
                // Series positions live in the series_tracking preferences under the channel URL
                // plus _pos and _dur suffixes; other items reset through saveMoviePosition.
                scheduleRequest.activity.getSharedPreferences("series_tracking", android.content.Context.MODE_PRIVATE)
                    .edit()
                    .putLong(channel.url + "_pos", 0L)
                    .putLong(channel.url + "_dur", 0L)
                    .apply()
            } else {
                prefs.saveMoviePosition(channel.url, 0L)
            }
        }
        // Refresh runs only after every listed channel has been cleaned, and before the
        // main-thread step.
        scheduleRequest.repository.refresh()
        CoroutineLauncher.withCoroutineContext(Dispatchers.Main, HistoryClearer(scheduleRequest, groupName))
    }
}
