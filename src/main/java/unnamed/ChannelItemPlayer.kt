/*
 * Shows a channel by building a stand-alone EPG entry from its name and short plot, then opening
 * pane 6 and rendering that entry live. A channel without a plot gets one fetched on the IO
 * dispatcher, and a fetched plot is saved to the view model.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun playChannelItem(capturedItem: ChannelItem, activity: MainActivity, capturedClearKey: Boolean) {
    val channel = capturedItem.channel

    val effectiveEpgShort = if (channel.plot.isNullOrBlank()) {
        withContext(Dispatchers.IO) { fetchFreshPlot(capturedItem, activity) }
    } else { channel.plot }

    if (!effectiveEpgShort.isNullOrBlank() && channel.plot.isNullOrBlank()) {
        activity.viewModel.updatePlot(channel.id, channel.group, effectiveEpgShort)
    }

    // The entry uses id 1 and zero start and end times, and a missing plot becomes an empty
    // string.
    val fallbackEntry = EpgEntry(1L, channel.playlistId, channel.tvgId, 0L, 0L, channel.name, effectiveEpgShort ?: "")

    activity.paneController.showPane2(6, false)
    activity.epgRepository.renderEntry(fallbackEntry, activity.playlistTimeshiftMs, channel.logoUrl, liveImmediate = true, sessionChannel = channel, forceReset = !capturedClearKey)
}
