/*
 * Merges fetched EPG entries into rowsByChannel per channel with overlap removal. It then passes
 * fetchEnd and a growth flag to updateFetchEnd on the main dispatcher.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EpgGridController.mergeFetchedData(newData: Map<Long, List<EpgEntry>>, fetchEnd: Long) {
    val composed = Ref.BooleanRef()
    newData.forEach { (channelId, incoming) ->
        val existing = (rowsByChannel as Map<Long, List<EpgEntry>>)[channelId] ?: emptyList()
        val merged = EpgCacheStore.dedupeOverlapping(existing + incoming)
        // The flag is set if any merged list grew. Example: 3 existing plus 2 incoming entries
        // that dedupe to 4 sets it.
        if (merged.size > existing.size) {
            composed.element = true
        }
        rowsByChannel[channelId] = merged
    }
    withContext(Dispatchers.Main) {
        updateFetchEnd(fetchEnd, composed)
    }
}
