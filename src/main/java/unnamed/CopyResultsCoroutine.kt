/*
 * Removes overlapping EPG entries per channel key on the calling dispatcher, then runs an
 * EpgGridJumpJob with the deduplicated map on the main thread, passing every other argument
 * through unchanged.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun copyResultsCoroutine(preStartMainOffset: Int, now: Long, targetTimeMs: Long, grid: EpgGridController, resultMap: Map<Long, List<EpgEntry>>, isToday: Boolean) {
        // Überlappende Einträge je Kanal entfernen, dann auf dem Main-Thread übernehmen
        val dedupedMap = resultMap.mapValuesTo(mutableMapOf()) { entry ->
            EpgCacheStore.dedupeOverlapping(entry.value)
        }
        withContext(Dispatchers.Main) {
            EpgGridJumpJob(grid, dedupedMap, isToday, now, targetTimeMs, preStartMainOffset).run()
        }
    }
