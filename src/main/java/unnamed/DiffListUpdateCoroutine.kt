package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Calculates the diff between [oldItems] and [newItems], then applies it on the
 * main dispatcher via [applyDiffResult], passing [onComplete] along.
 */
internal suspend fun updateItemsWithDiff(
    adapter: UpcomingEpgAdapter,
    oldItems: List<Any>,
    newItems: List<Any>,
    onComplete: ThunkSupplier
) {
    // Runs on the caller's dispatcher; only applying the result switches to Main.
    val diffResult = AppUtils3.calculateDiff(ItemDiffCallback(oldItems, newItems, 1))
    withContext(Dispatchers.Main) {
        applyDiffResult(adapter, newItems, diffResult, onComplete)
    }
}
