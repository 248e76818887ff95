/*
 * After a fetch, records the new window start and widens the grid's extra width to fit the largest
 * focus index among the non-empty channel rows. It shifts both scroll views by the same growth,
 * refreshes the dummy width, optionally schedules a scroll, and clears the loading flag last.
 */
package unnamed

/**
 * Vergroessert nach dem Nachladen die Zusatzbreite des Grids und verschiebt
 * beide Scroll-Ansichten um die Differenz.
 */
class ChannelRowScrollCoroutine(
    internal val epgGridController: EpgGridController,
    internal val fetchStart: Long,
    internal val newItemsAdded: Boolean
) {
    /** Runs on the main thread (EpgMergeSuspendLambda); nothing here suspends. */
    fun run() {
        val controller = epgGridController
        controller.windowStart = fetchStart
        // One step's width is 240 plus 6, each scaled by density and truncated on its own; at
        // density 2.0 that is 480 + 12 = 492.
        val neededExtra: Int = (controller.density * 240).toInt() + (epgGridController.density * 6).toInt()
        var maxExtraNeeded = 0
        for (entry in (epgGridController.rowsByChannel as Map<*, *>).entries) {
            @Suppress("UNCHECKED_CAST")
            val rows = entry.value as List<EpgEntry>
            if (!rows.isEmpty()) {
                val extra = epgGridController.indexAtFocus(rows)
                if (extra > maxExtraNeeded) {
                    maxExtraNeeded = extra
                }
            }
        }
        // For example, a largest index of 3 at density 2.0 gives 3 * 492 = 1476. The width only
        // grows here and is never reduced.
        val totalExtra = maxExtraNeeded * neededExtra
        val grid = epgGridController
        val previousExtra = grid.extraWidth
        if (totalExtra > previousExtra) {
            grid.extraWidth = totalExtra
            // focusIndex moves by the growth alone, e.g. 1476 - 1000 = 476, and both scroll views
            // are moved to the new value.
            grid.focusIndex += totalExtra - previousExtra
            val scrollLeft = grid.focusIndex
            grid.programScroll.scrollTo(scrollLeft, 0)
            grid.headerScroll.scrollTo(grid.focusIndex, 0)
        }
        EpgGridController.updateDummyWidth(epgGridController)
        if (newItemsAdded) {
            epgGridController.scheduleScrollTo(-1)
        }
        // Reset only after the width and scroll updates have run.
        epgGridController.loading = false
    }
}
