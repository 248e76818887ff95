package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives the programmes loaded for one more block of the EPG grid (channel id to entries) and
 * merges them into the grid rows off the main thread. Mode 0 is the future block: edge is the new
 * loaded end. Mode 1 is the past block: edge is the new window start.
 */
class RangeLoadCallback(
    private val owner: EpgGridController,
    private val edge: Long,
    private val mode: Int,
) : ValueFunction {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any {
        val loaded = p0 as Map<Long, List<EpgEntry>>
        owner.activity.lifecycleScope.launch(Dispatchers.Default) {
            if (mode == 0) {
                owner.mergeFetchedData(loaded, edge)
            } else {
                epgMergeSuspendLambda(loaded, owner, edge)
            }
        }
        return Unit
    }
}
