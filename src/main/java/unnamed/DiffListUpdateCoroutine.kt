package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Calculates the diff between [oldItems] and [newItems], then applies it on the
 * main dispatcher via [applyDiffResultSuspend], passing [onComplete] along.
 */
class DiffListUpdateCoroutine(
    private val oldItems: List<Any>,
    private val newItems: List<Any>,
    private val adapter: UpcomingEpgAdapter,
    private val onComplete: ThunkSupplier?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs on the caller's dispatcher; only applying the result switches to Main.
        val diffResult = AppUtils3.calculateDiff(ItemDiffCallback(oldItems, newItems, 1))
        withContext(Dispatchers.Main) {
            applyDiffResultSuspend(adapter, newItems, diffResult) { onComplete?.invoke() }
        }
    }
}
