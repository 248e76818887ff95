/*
 * Chooses the recent-channel history by category prefix, capped at the configured maximum entry
 * count. For each entry it runs a per-channel cleanup and zeroes the saved position. The view
 * model is notified before the clear action is handed to the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import android.content.Context

import com.drasatix.player.R

/**
 * Resets the stored playback positions of the entries in the current VOD or series history
 * (series tracking prefs or movie positions), then runs [clearHistoryAction] for the current
 * group on the main dispatcher.
 */
class ResetHistoryPositionsLambda(
    private val owner: ChannelActionDialog,
    private val isInVodHistory: Boolean,
    private val isInSeriesHistory: Boolean,
    private val currentGroupSafe: String,
) {
    suspend operator fun invoke() {
        // Both prefixes are formatted with an empty argument, and the resulting strings serve as
        // group filters for the history queries.
        val username = owner.activity.getString(R.string.vod_category_prefix, "")
        val seriesPrefix = owner.activity.getString(R.string.series_category_prefix, "")
        val prefs = owner.activity.settings
        val maxHist: Int = prefs.getHistoryMaxEntries()
        val vodHistory: List<Channel> =
            if (!isInVodHistory) owner.database.channelDao().getRecentChannelsByGroup(seriesPrefix, maxHist) else owner.database.channelDao().queryRecentChannels(username, maxHist)
        for (ch in vodHistory) {
            // A cleanup failure for one channel is ignored, so that channel's position is still
            // reset.
            try {
                owner.database.channelDao().runCleanupForPlaylist(ch.id)
            } catch (ignored: Exception) { }
            // Storage is chosen by isInSeriesHistory alone, independent of which query produced
            // the list.
            if (isInSeriesHistory) {
                // Series keys are the channel url plus "_pos" and "_dur"; apply writes them
                // without waiting for disk.
                owner.activity.getSharedPreferences(
                    "series_tracking",
                    Context.MODE_PRIVATE,
                ).edit()
                    .putLong(ch.url + "_pos", 0L)
                    .putLong(ch.url + "_dur", 0L)
                    .apply()
            } else {
                owner.activity.settings.saveMoviePosition(ch.url, 0L)
            }
        }
        owner.viewModel.notifyChanged()
        withContext(Dispatchers.Main) { clearHistoryAction(owner, currentGroupSafe) }
    }
}
