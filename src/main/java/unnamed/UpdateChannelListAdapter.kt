/*
 * Applies sorted and filtered channel lists to the activity and its channel adapter, but only
 * while the activity still shows the group they were built for.
 */
package unnamed

import com.drasatix.player.MainActivity

/**
 * Nur aktualisieren wenn die aktuelle Gruppe noch die gleiche ist.
 */
private fun updateChannelListAdapter(
    activity: MainActivity, group: String, rSorted: List<ChannelItem>, rFiltered: List<ChannelItem>, withEpgCount: Int,
) {
    // If the current group differs, the lists are discarded and nothing is updated.
    if (activity.currentGroup == group) {
        activity.allChannels     = rSorted
        activity.visibleChannels = rFiltered
        activity.binding.channelsList.adapter
            ?.let { it as? ChannelAdapter }
            ?.updateChannels(rFiltered, forceReset = false, acceptNotifyAll = true, indexShift = 2)
        if (DashLogger.isEnabled()) DashLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] 🔄 Adapter inkrementell aktualisiert: $withEpgCount Kanäle mit EPG")
    }
}
