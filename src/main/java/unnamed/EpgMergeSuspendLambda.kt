package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Merges the fetched EPG entries into the grid's per-channel rows,
// then continues on the main thread with the changed flag.
suspend fun epgMergeSuspendLambda(
    newData: Map<Long, List<EpgEntry>>,   // channelId -> entries
    grid: EpgGridController,
    fetchStart: Long
) {
    // local epgChanged flag
    var epgChanged = false
    for ((channelId, incoming) in newData) {
        // A channel with no row yet starts from an empty list, so all its incoming entries count
        // as growth.
        val existing = (grid.rowsByChannel as Map<Long, List<EpgEntry>>)[channelId].orEmpty()
        // Merge with dedupe
        val merged = EpgCacheStore.dedupeOverlapping(existing + incoming)
        // if the merged list is larger
        if (merged.size > existing.size) epgChanged = true
        // Channels missing from newData keep their old rows.
        grid.rowsByChannel[channelId] = merged
    }
    // Refresh on the main thread
    withContext(Dispatchers.Main) {
        ChannelRowScrollCoroutine(grid, fetchStart, epgChanged).run()
    }
}
