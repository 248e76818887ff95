/*
 * Removes one channel from the host activity's history list, shows a toast and keeps the dialog's
 * adapter in step. When history ends up empty, it resets the empty state and reloads groups.
 */
package unnamed

import com.drasatix.player.R

class RemoveHistoryItemCoroutine(
    private val fragment: ChannelActionDialog,
    private val item: ChannelItem,
) {
    suspend fun run() {
        // The toast shows even when the channel is not found in history.
        ToastUtils.showToast(fragment.hostActivity, fragment.hostActivity.getString(R.string.removed_from_history))
        val currentHistory = fragment.hostActivity.historyList.toMutableList()
        // Matching is by channel id, and only the first match is removed.
        val removedIndex = currentHistory.indexOfFirst { it.channel.id == item.channel.id }
        if (removedIndex != -1) {
            currentHistory.removeAt(removedIndex)
            fragment.hostActivity.historyList = currentHistory
            val adapter = fragment.binding.recyclerView.adapter as? ChannelAdapter
            adapter?.let { a ->
                a.channels = fragment.hostActivity.historyList
                // The adapter gets the new list before the removal notice at the same index.
                a.notifyItemRemoved(removedIndex)
            }
        }
        if (fragment.hostActivity.historyList.isEmpty()) {
            fragment.hostActivity.updateEmptyState(null)
            val gm = fragment.hostActivity.groupListManager
            gm.loadGroups2(-1)
        }
    }
}
