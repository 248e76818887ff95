/*
 * Cleans each entry list with dedupeOverlapping off the caller's dispatcher, then applies the
 * cleaned map to the grid cache for the given range on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun copyResultMap(
    targetStart: Int,
    targetEnd: Int,
    epgGridController: EpgGridController,
    resultMap: Map<Long, List<EpgEntry>>,
) {
    val safeCopy = resultMap.mapValues { (_, entries) -> EpgCacheStore.dedupeOverlapping(entries) }
    withContext(Dispatchers.Main) {
        cacheRangeUpdateSuspend(epgGridController, safeCopy, targetStart, targetEnd)
    }
}
