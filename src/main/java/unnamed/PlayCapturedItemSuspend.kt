/*
 * Shows a channel's plot in the EPG detail pane when one exists. Otherwise it opens the channel
 * list pane in edit mode, followed by the upcoming EPG and a stream info refresh. A blank stored
 * plot is loaded on the IO dispatcher and, if one is found, saved back through the view model.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun playCapturedItemSuspend(
    capturedItem: ChannelItem,
    activity: MainActivity
) {
    var plotRaw: String? = capturedItem.channel.plot?.takeIf { it.isNotBlank() }
    if (plotRaw == null) {
        val loadhelper = capturedItem
        plotRaw = withContext(Dispatchers.IO) {
            DialogUtils.ChannelRenameHelper(activity, loadhelper).load()
        }
    }
    // Saves only when the plot was newly loaded, meaning the channel had no stored plot.
    if (!plotRaw.isNullOrBlank() && capturedItem.channel.plot.isNullOrBlank()) {
        val ch = capturedItem.channel
        activity.viewModel.updateChannelPlot(ch.id, ch.epgChannelId, plotRaw)
    }
    if (!plotRaw.isNullOrBlank()) {
        val ch = capturedItem.channel
        val baseId = ch.id
        val title = ch.customName?.takeIf { it.isNotBlank() } ?: ch.name
        // Builds a synthetic entry with the negated channel id and zero start and stop times, to
        // carry the plot into renderEntry.
        val plotEntry = EpgEntry(
            id = -baseId,
            start = 0L,
            stop = 0L,
            channelId = HashUtils.prefixedId("series_", baseId),
            title = title,
            description = plotRaw,
        )
        activity.paneController.showPane2(6, fromBack = false)
        val entryChannel = capturedItem.channel
        activity.epgDetailController.renderEntry(
            entry = plotEntry,
            championReiter = 0L,
            fallbackIconUrl = entryChannel.logoUrl,
            keepChannelList = true,
            playEntryChannel = entryChannel,
        )
        activity.binding.epgDetailScroll.requestFocus()
        return
    }
    activity.paneController.showPane2(4, fromBack = false)
    // Kanalliste sofort in Bearbeiten-Modus setzen
    (activity.binding.channelsList.adapter as? ChannelAdapter)?.setEditMode(true)
    // Posted so the upcoming list is shown after the pane switch. The stream info refresh follows
    // 50 ms later.
    activity.binding.upcomingEpgContainer.post { activity.showUpcomingEpg(capturedItem.channel, delayMs = 0L) }
    activity.binding.upcomingEpgList.postDelayed({ activity.startStreamInfoRefresh() }, 50L)
}
