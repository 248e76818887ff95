package unnamed

/**
 * Vergroessert nach dem Nachladen die Zusatzbreite des Grids und verschiebt
 * beide Scroll-Ansichten um die Differenz.
 */
class ChannelRowScrollCoroutine(
    internal val epgGridController: EpgGridController,
    internal val fetchStart: Long,
    internal val newItemsAdded: hf2,
    completion: g10?
) : a13(2, completion), uq0 {
    internal var label = 0

    override fun create(value: Any?, completion: g10): g10 {
        return ChannelRowScrollCoroutine(epgGridController, fetchStart, newItemsAdded, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1, p2 as g10) as ChannelRowScrollCoroutine
        val unit = e73.a0
        coroutine.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        // This body never suspends, so any label other than 0 is rejected.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        bx1.f1(result)
        val controller = epgGridController
        controller.windowStart = fetchStart
        // Width per unit is 240 and 6, each scaled by density and truncated separately; density
        // 2.0 gives 480 + 12 = 492.
        val neededExtra: Int = (controller.density * 240).toInt() + (epgGridController.density * 6).toInt()
        var maxExtraNeeded = 0
        for (entry in epgGridController.rowsByChannel.entries) {
            val rows = entry.value as List<*>
            if (!rows.isEmpty()) {
                val extra = epgGridController.indexAtFocus(rows)
                if (extra > maxExtraNeeded) {
                    maxExtraNeeded = extra
                }
            }
        }
        // extraWidth only grows; when the new total is not larger, the width and both scroll
        // positions are left alone.
        val totalExtra = maxExtraNeeded * neededExtra
        val grid = epgGridController
        val previousExtra = grid.extraWidth
        if (totalExtra > previousExtra) {
            grid.extraWidth = totalExtra
            // focusIndex moves by exactly the added width, e.g. 984 to 1476 adds 492, and both
            // views scroll to that same offset.
            grid.focusIndex += totalExtra - previousExtra
            val scrollLeft = grid.focusIndex
            grid.programScroll.scrollTo(scrollLeft, 0)
            grid.headerScroll.scrollTo(grid.focusIndex, 0)
        }
        EpgGridController.updateDummyWidth(epgGridController)
        if (newItemsAdded.element) {
            epgGridController.scheduleScrollTo(-1)
        }
        // loading is cleared last, after width and scroll have settled.
        epgGridController.loading = false
        return e73.a0
    }
}
