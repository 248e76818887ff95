package unnamed

import android.widget.FrameLayout
import androidx.leanback.widget.VerticalGridView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dedupliziert die EPG-Ergebnisse je Kanal und wendet sie anschliessend
 * auf dem Main-Thread auf das Layout an.
 */
private suspend fun EpgGridController.remapResults(
    targetStartPos: Int,
    now: Long,
    container: FrameLayout,
    mainRv: VerticalGridView,
    resultMap: Map<Long, List<EpgEntry>>
) {
    // mapValues builds a new map and leaves resultMap unchanged. Deduplication runs on the current
    // dispatcher, so the main thread only does the layout work.
    val copy: Map<Long, List<EpgEntry>> = resultMap.mapValues { (_, entries) ->
        entries.dedupeOverlapping()
    }
    withContext(Dispatchers.Main) {
        updateLayoutFromEpg(targetStartPos, now, container, mainRv, copy)
    }
}
