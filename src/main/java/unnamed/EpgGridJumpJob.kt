/*
 * Applies a cleaned EPG data set to the grid controller and jumps the view to a target time. It
 * merges the per-channel programme lists into the controller and picks a horizontal anchor from
 * the channel whose focus index is largest. It then widens the grid by that many cell steps and
 * refreshes the header and adapter. Next it scrolls the programme rows and the time ruler to the
 * anchor and resets the selection to the first row. Last, it updates the sticky header, clears the
 * loading flag and sets a grace deadline.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager


internal class EpgGridJumpJob(
    private val grid: EpgGridController,
    private val cleanedMap: Map<Long, List<EpgEntry>>,
    private val isToday: Boolean,
    private val now: Long,
    private val targetTimeMs: Long,
    private val preStartMainOffset: Int,
) {
    // Springt im EPG-Raster direkt zur Zielzeit: berechnet den Anker-Offset aus der größten Abdeckung und setzt die Auswahl zurück
    fun run() {
        val g = grid
        // putAll merges: channels missing from cleanedMap keep their old rows, and channels
        // present in it are overwritten.
        g.rowsByChannel.putAll(cleanedMap)

        // One cell step: 240 dp plus 6 dp margin, scaled by the density (as in EpgLayoutUpdater).
        val preStartExtraWidth = ((g.density * 240).toInt()) + ((g.density * 6).toInt())
        var exactCount = 0
        var spanningCount = 0
        var emptyCount = 0
        var maxBx = 0
        var maxBxChannel = -1L

        // The three counts only feed the debug line. The real result is the largest focus index
        // and its channel, and empty lists never take part in that choice.
        for ((chId, _chProgs) in cleanedMap) {
            if (_chProgs.isEmpty()) { emptyCount++ }
            else {
                val bx = g.indexAtFocus(_chProgs)
                if (bx == 0) { exactCount++ } else { spanningCount++ }
                if (bx > maxBx) { maxBx = bx; maxBxChannel = chId }
            }
        }
        // Example: density 2.0 gives 480 + 12 = 492 px per step, so maxBx 3 gives extraWidth 1476.
        // If no channel has a non-empty list, maxBx stays 0 and the anchor is the grid start.
        g.extraWidth = maxBx * preStartExtraWidth
        g.focusIndex = g.extraWidth
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[GridJump] Anker-Compute: exact=$exactCount spanning=$spanningCount empty=$emptyCount → maxBI=$maxBx (Channel=$maxBxChannel) → offsetPx=${g.extraWidth}")

        EpgGridController.updateDummyWidth(g)
        EpgGridController.populateTimelineHeader(g)
        g.programGrid!!.adapter?.notifyDataSetChanged()
        // Posted so the scroll runs after the width, header and adapter changes above have been
        // queued; the grid post below applies the anchor again.
        g.headerScroll!!.post { scrollTimelineToAnchor(g) }

        // Auswahl auf den ersten Kanal zurücksetzen
        g.selectedProgram = null
        val channelList = g.activity.binding.channelsList
        // Positions are reset only when channel rows exist, so no index is set into an empty list.
        if (g.channelRows.isNotEmpty()) {
            channelList.selectedPosition = 0
            g.programGrid!!.selectedPosition = 0
            (channelList.adapter as? ChannelAdapter)?.setSelectedPosition(0, false)
        }
        // Moves the grid to row 0 with zero offset for either grid or linear layout managers, then
        // restores the horizontal anchor that a relayout could shift.
        g.programGrid!!.post {
            val adapterPos = 0
            val layoutMgr = g.programGrid!!.layoutManager
            if (layoutMgr is GridLayoutManager) layoutMgr.scrollToPositionWithOffset(adapterPos, 0)
            else (layoutMgr as? androidx.recyclerview.widget.LinearLayoutManager)?.scrollToPositionWithOffset(adapterPos, 0)
            scrollTimelineToAnchor(g)
        }

        // For today the header shows the present moment; for any other day it shows the target
        // time.
        val now2 = if (isToday) now else targetTimeMs
        g.updateStickyHeader(now2, null)
        g.loading = false
        // The grace deadline is wall-clock milliseconds, 1500 ms after loading is marked finished.
        g.graceUntil = System.currentTimeMillis() + 1500
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[GridJump] ✅ fertig | preMainOffset=$preStartMainOffset | graceUntil=+1500ms")
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[GridJump] \u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
    }
}

/** Scrolls the program rows and the time ruler to the grid's anchor offset (extraWidth). */
private fun scrollTimelineToAnchor(g: EpgGridController) {
    g.programScroll?.scrollTo(g.extraWidth, 0)
    g.headerScroll?.scrollTo(g.extraWidth, 0)
}
