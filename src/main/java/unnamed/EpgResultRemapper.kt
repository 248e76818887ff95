/*
 * Runs as a suspend function value. It dedupes each channel's EPG entries on whatever dispatcher
 * invokes it, then switches to the main thread to build an EpgLayoutUpdater from the deduped map
 * and run it.
 */
package unnamed

import android.widget.FrameLayout
import androidx.leanback.widget.VerticalGridView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Dedupliziert die EPG-Ergebnisse je Kanal und wendet sie anschliessend
 * auf dem Main-Thread auf das Layout an.
 */
class EpgResultRemapper(
    private val targetStartPos: Int,
    private val now: Long,
    private val grid: EpgGridController,
    private val container: FrameLayout,
    private val mainRv: VerticalGridView,
    private val resultMap: Map<Long, List<EpgEntry>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val copy: Map<Long, List<EpgEntry>> = resultMap.mapValues { (_, entries) ->
            EpgCacheStore.dedupeOverlapping(entries)
        }
        // The layout update touches views, so it runs on Main, while the dedupe stays outside that
        // block.
        withContext(Dispatchers.Main) {
            EpgLayoutUpdater(grid, now, copy, targetStartPos, container, mainRv).run()
        }
    }
}
