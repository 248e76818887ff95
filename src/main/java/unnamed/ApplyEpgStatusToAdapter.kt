/*
 * Pushes the per-source EPG status maps into the settings list's EpgAdapter and then redraws every
 * row. Nothing happens if the list holds another adapter type.
 */
package unnamed

private fun applyEpgStatusToAdapter(
    controller: PlaylistSettingsController,
    statusMap: Map<Long, Int>,
    runningMap: Map<Long, Boolean>,
    cacheMap: Map<Long, Int>,
) {
    val adapter = controller.viewBinding.settingsBinding.epgSourcesList.adapter
    (adapter as? EpgAdapter)?.apply {
        dbCounts    = statusMap
        syncStates  = runningMap
        cacheSizes  = cacheMap
        notifyItemRangeChanged(0, items.size)
    }
}
