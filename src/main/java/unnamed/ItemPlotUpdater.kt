/*
 * Saves the resolved plot for the captured item's channel via the activity's vm, keyed by channel
 * id and group.
 */
package unnamed

import com.drasatix.player.MainActivity

class ItemPlotUpdater(
    private val activity: MainActivity,
    private val capturedItem: ChannelItem,
    private val resolvedPlot: String
) {
    suspend fun run() {
        val repo = activity.vm
        val channel = capturedItem.channel
        repo.updatePlot(channel.id, channel.group, resolvedPlot)
    }
}
