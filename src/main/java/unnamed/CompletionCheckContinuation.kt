/*
 * Builds a coroutine block that counts the remaining items on the IO dispatcher, reports
 * completion with a null result when none remain, then always reports a count change of -1.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CompletionCheckContinuation {

    fun create(watcher: CheckCompletionWatcher): suspend CoroutineScope.() -> Unit = {
        val remaining = withContext(Dispatchers.IO) {
            watcher.countRemaining()
        }
        if (remaining.toInt() == 0) {
            // Reached only when the remaining count converts to exactly zero, before the
            // count-change callback.
            watcher.callback.onResult(null)
        }
        watcher.callback.onCountChanged(-1)
    }
}
