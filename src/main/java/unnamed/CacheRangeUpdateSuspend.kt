/*
 * Stores cleaned per-channel rows and the loaded row range on the grid and clears the reload flag,
 * then redraws each adapter row in that range.
 */
package unnamed

suspend fun cacheRangeUpdateSuspend(grid: EpgGridController, cleanedMap: Map<Long, List<EpgEntry>>, targetStart: Int, targetEnd: Int) {
    grid.rowsByChannel.putAll(cleanedMap)
    grid.loadedRange = IntRange(targetStart, targetEnd)
    grid.reloadPending = false
    val adapter = grid.programGrid.adapter
    if (adapter == null) {
        return
    }
    var position = targetStart
    if (position <= targetEnd) {
        while (true) {
            // Rows outside the adapter's item count are skipped, so range 0..9 with 5 items
            // redraws only rows 0..4.
            if (position >= 0 && position < adapter.itemCount) {
                adapter.notifyItemChanged(position)
            }
            if (position == targetEnd) {
                return
            }
            position++
        }
    }
}
