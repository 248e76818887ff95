/*
 * Shows a removed-from-history toast, drops the item's channel from the activity's visible list
 * and its adapter, and returns to the group view once the list is empty.
 */
package unnamed

import com.drasatix.player.R

class HistoryItemRemover(
    private val fragment: ChannelActionDialog,
    private val item: ChannelItem
) {
    suspend fun run() {
        val activity = fragment.activity
        ToastUtils.showToast(activity, activity.getString(R.string.removed_from_history))
        val currentList = ArrayList(activity.visibleChannels)
        // Matching is by channel id and takes the first match only, so duplicate entries after it
        // stay in the list.
        val idx = currentList.indexOfFirst { it.channel.id == item.channel.id }
        if (idx != -1) {
            currentList.removeAt(idx)
            activity.visibleChannels = currentList
            val adapter = fragment.binding.channelsList.adapter
            if (adapter is ChannelAdapter) {
                adapter.channels = activity.visibleChannels
                adapter.notifyItemRemoved(idx)
            }
        }
        if (activity.visibleChannels.isEmpty()) {
            activity.setCurrentGroup(null)
            activity.fragment.loadGroups(-1)
        }
    }
}
