/*
 * Finishes a group visibility toggle. The group leaves the toggling set and the groups are
 * rebuilt, then the snapshot of channel ids is re-added if the group ended up visible. Finally,
 * the channel numbering and the group focus are restored.
 */
package unnamed

fun restoreGroupStateCoroutine(manager: GroupListManager, targetGroupName: String, targetNewHidden: Boolean, activeIdsSnapshot: List<Long>, focusedPos: Int) {
    val viewModel = manager.activity.viewModel
    viewModel.togglingGroups.remove(targetGroupName)

    manager.activity.viewModel.rebuildGroups()

    if (!targetNewHidden) {
        for (id in activeIdsSnapshot) {
            manager.activity.viewModel.activeChannelIds.add(id)
        }
    }

    // Runs after the snapshot is merged, so the restored ids take effect.
    manager.activity.viewModel.applyActiveIds()

    val adapter = manager.activity.binding.channelsList.adapter
    val channelAdapter = adapter as? ChannelAdapter

    if (channelAdapter != null) {
        channelAdapter.setGlobalNumberMap(manager.activity.viewModel.globalNumberMap)
    }

    // -1 means no group row had focus, and a null holder is skipped.
    if (focusedPos != -1) {
        val holder = manager.activity.binding.groupsList.CI(focusedPos)
        holder?.itemView?.requestFocus()
    }

    if (!manager.hasActiveToggleJobs()) {
        GroupListManager::class.java
    }
}
