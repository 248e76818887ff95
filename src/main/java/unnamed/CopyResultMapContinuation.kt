package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun copyResultMap(
    targetStart: Int,
    targetEnd: Int,
    epgGridController: EpgGridController,
    resultMap: Map<Long, List<EpgEntry>>,
) {
    // Overlapping entries are removed per key before switching to Main for the grid update.
    val safeCopy = resultMap.mapValues { (_, entries) -> entries.dedupeOverlapping() }
    withContext(Dispatchers.Main) {
        epgGridController.updateGridForRange(startIndex = targetStart, endIndex = targetEnd, resultMap = safeCopy)
    }
}
