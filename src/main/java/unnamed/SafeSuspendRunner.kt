/*
 * A Flow base whose collect wraps the caller's collector in a CheckedCollector bound to the
 * collecting coroutine's context. It then runs the block of a BlockFlow against that wrapper.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class SafeSuspendRunner<T> : Flow<T> {

    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            (this as BlockFlow<T>).block.invoke(safeCollector)
        } finally {
            // Runs even when the block throws, so the wrapper's intercepted state is always
            // released.
            safeCollector.releaseIntercepted()
        }
    }
}
