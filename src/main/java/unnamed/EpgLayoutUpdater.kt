package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.leanback.widget.VerticalGridView

/**
 * Uebernimmt die bereinigte EPG-Map in den Grid-Zustand und aktualisiert die Anzeige.
 */
internal class EpgLayoutUpdater(
    private val grid: EpgGridController,
    private val now: Long,
    private val cleanedMap: Map<Long, List<EpgEntry>>,
    private val targetStartPos: Int,
    private val container: FrameLayout,
    private val mainRv: VerticalGridView,
) {
    fun run() {
        // Details-Anzeige zurücksetzen
        grid.detailText.visibility = View.GONE
        grid.detailText.setText("")

        // State Update
        grid.focusTimeMillis = now
        // Breite je Einheit: 240 plus 6 als Abstand, jeweils mit der Dichte skaliert
        val pixelsPerMinute = (grid.density * 240).toInt() + (grid.density * 6).toInt()
        // Takes the largest focus index over all non-empty channels. With density 2, one unit is
        // 480 + 12 = 492 px, so a max index of 3 gives 1476 px.
        var maxCircumferences = 0
        for ((_, entries) in cleanedMap) {
            if (entries.isNotEmpty()) {
                val focusIdx = grid.indexAtFocus(entries)
                if (focusIdx > maxCircumferences) maxCircumferences = focusIdx
            }
        }
        grid.focusIndex = maxCircumferences * pixelsPerMinute
        grid.extraWidth = maxCircumferences * pixelsPerMinute

        // 2. Adapters updaten
        grid.rowsByChannel.putAll(cleanedMap)

        EpgGridController.updateDummyWidth(grid)
        EpgGridController.populateTimelineHeader(grid)
        grid.loading = true

        // 3. Folgeschritt verzoegert nach dem Layout ausfuehren
        grid.programGrid.postDelayed(DeferredTransitionRunnable(targetStartPos, now, grid, container, mainRv), 200L)
    }
}
