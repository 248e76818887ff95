/*
 * Opens the detail view for a VOD item. A missing plot is looked up with fetchCustomEpgId on the
 * IO dispatcher and stored once. If the item has no EPG entry, a fallback entry is built. The
 * entry is then rendered and focus moves to the detail scroll.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun playVodAction(
    capturedItem: ChannelItem,
    activity: MainActivity,
    adapter: ChannelAdapter,
    capturedClearKey: Boolean,
) {
    var plot = capturedItem.channel.plot
    if (plot.isNullOrBlank()) {
        val fetchedPlot = withContext(Dispatchers.IO) { fetchCustomEpgId(capturedItem, activity) }
        plot = fetchedPlot
        // Checking the channel's plot again keeps a plot that was set while the fetch ran from
        // being overwritten.
        if (!fetchedPlot.isNullOrBlank() && capturedItem.channel.plot.isNullOrBlank()) {
            withContext(Dispatchers.IO) { updateItemPlot(activity, capturedItem, fetchedPlot) }
        }
    }

    // The fallback entry uses the negated channel id, zero times, a "vod_"-prefixed id and the
    // custom name unless it is blank.
    val epg = capturedItem.epgEntry ?: EpgEntry(
        -capturedItem.channel.id,
        0L,
        HashUtils.prefixedId("vod_", capturedItem.channel.id),
        0L,
        0L,
        capturedItem.channel.customName?.takeUnless { it.isBlank() } ?: capturedItem.channel.name,
        plot,
    )

    activity.epgRepository.renderEntry(
        entry = epg,
        ref = 0L,
        logoUrl = adapter.getLogoUrl(capturedItem.channel),
        isVod = true,
        channel = capturedItem.channel,
        openDetail = !capturedClearKey,
        animate = true,
    )

    activity.binding.epgDetailScroll.requestFocus()
}
