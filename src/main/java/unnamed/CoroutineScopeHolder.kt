package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope a ViewModel keeps as one of its closeables (see AppUtils3.provideScope):
 * closing the ViewModel cancels every coroutine started in it.
 */
class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : CoroutineScope, AutoCloseable {
    override fun close() {
        coroutineContext.cancel()
    }
}
