/*
 * After a history is cleared, shows a confirmation toast, drops the current group if it is that
 * history, then calls the UI controller and reloads channels.
 */
package unnamed

import com.drasatix.player.R

class HistoryClearer(
    private val channelNavigation: ChannelNavigation,
    private val groupName: String,
) {
     suspend fun clear() {
        AppUtils3.showToast(channelNavigation.activity, channelNavigation.activity.getString(R.string.history_cleared))
        // A selected group other than the cleared one is left in place.
        if (channelNavigation.activity.currentGroup == groupName) {
            channelNavigation.activity.setCurrentGroup(null)
        }
         channelNavigation.uiController(-1)
        channelNavigation.activity.loadChannels()
    }
}
