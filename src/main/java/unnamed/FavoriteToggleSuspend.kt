/*
 * Finishes a favorite toggle on the channel list. It first runs the precache step with the new
 * state, then refreshes the adapter's number map. A plain toggle redraws only that row. Removing
 * from the favorites group drops the channel by id, reassigns the list everywhere, and then moves
 * focus.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun favoriteToggleSuspend(currentAdapter: ChannelAdapter?, mainActivity: MainActivity, removeFromFavGroup: Boolean, owner: MainActivity, targetPos: Int, item: ChannelItem, newState: Boolean) {
    CommonUtils.withCoroutineContext(AppDefaults.defaultScheme, PrecacheFirstChunk(item, null, mainActivity, newState))

    if (currentAdapter != null) {
        currentAdapter.setGlobalNumberMap(mainActivity.viewModel.globalNumberMap)
    }
    if (!removeFromFavGroup) {
        if (currentAdapter != null) {
            currentAdapter.notifyItemChanged(targetPos)
        }
        return
    }
    val mutableList = mainActivity.visibleChannels.toMutableList()
    // Position of the toggled channel, matched by channel id
    var index = 0
    val it = mutableList.iterator()
    while (true) {
        if (!it.hasNext()) {
            index = -1
            break
        }
        if ((it.next() as ChannelItem).channel.id == item.channel.id) {
            break
        }
        index++
    }
    // An id that is not found leaves the list unchanged, but it is still reassigned and renumbered
    // below.
    if (index != -1) {
        mutableList.removeAt(index)
    }
    mainActivity.visibleChannels = mutableList
    mainActivity.allChannels = mutableList
    if (currentAdapter != null) {
        currentAdapter.channels = mutableList
    }
    if (currentAdapter != null) {
        currentAdapter.rebuildChannelNumbers()
    }
    if (currentAdapter != null) {
        currentAdapter.notifyDataSetChanged()
    }
    // When the last favorite is removed, the group is cleared and focus returns to the groups
    // list.
    if (mainActivity.visibleChannels.isEmpty()) {
        mainActivity.setCurrentGroup(null)
        mainActivity.paneController.showPane2(2, false)
        mainActivity.binding.groupsList.requestFocus()
        owner.groupState.loadGroups2(-1)
        return
    }
    // Clamps the old position to the shorter list: position 5 in a list that now has 5 items
    // becomes 4.
    val size = if (targetPos < mainActivity.visibleChannels.size) targetPos else mainActivity.visibleChannels.size - 1
    mainActivity.binding.channelsList.post(CapturedView(mainActivity, size, 7))
}
