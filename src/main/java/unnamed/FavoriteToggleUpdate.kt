/*
 * Writes a channel's new favorite flag to the database, then brings the activity's lists and the
 * adapter in line with it. With removeFromFavGroup set, the channel leaves the shown list and
 * focus moves to the nearest remaining row, or back to the groups pane once the list is empty.
 * Otherwise only the one row is redrawn.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Setzt den Favoriten-Status fuer einen einzelnen Kanal in der DB und aktualisiert die UI.
 * Im Favoriten-Modus wird der Kanal aus der Liste entfernt.
 */
internal suspend fun applyFavoriteToggle(
    activity: MainActivity,
    item: ChannelItem,
    newState: Boolean,
    currentAdapter: ChannelAdapter,
    isFavGroup: Boolean,
    targetPos: Int,
    updatedItem: ChannelItem,
    removeFromFavGroup: Boolean
) {
    // The UI steps below run only after this block returns.
    withContext(Dispatchers.IO) {
        ToggleFavoriteJob(activity, item, newState, updatedItem, isFavGroup).run()
    }

    currentAdapter.setGlobalNumberMap(activity.viewModel.globalNumberMap)

    if (removeFromFavGroup) {
        val newList = ArrayList(activity.visibleChannels)
        val idx = newList.indexOfFirst { it.channel.id == item.channel.id }
        if (idx != -1) newList.removeAt(idx)
        activity.visibleChannels = newList
        activity.allChannels = newList
        currentAdapter.diffAndUpdate(newList, false, false)
        currentAdapter.rebuildChannelNumbers()
        if (activity.visibleChannels.isEmpty()) {
            activity.setCurrentGroup(null)
            activity.paneController.showPane2Immediate(2, false)
            activity.binding.groupsList.requestFocus()
            activity.groupState.loadGroups2(-1)
        } else {
            // Clamps focus to the last row, so targetPos 5 with 5 channels left gives index 4.
            val focusIdx = if (targetPos < activity.visibleChannels.size) targetPos
                           else activity.visibleChannels.size - 1
            activity.binding.channelsList.post(MainActivityTask(activity, focusIdx, 2))
        }
    } else {
        // The payload lets the adapter rebind only the favorite state.
        currentAdapter.notifyItemChanged(targetPos, "FAVORITE_TOGGLE")
        activity.groupState.pendingEditExit = true
    }
}
