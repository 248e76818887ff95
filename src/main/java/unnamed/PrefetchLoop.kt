/*
 * Retries scheduled recordings every 15 seconds, for at most eight cycles, and stops early once no
 * tasks are pending.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun prefetchLoop(enclosingScope: RecordingManager) {
    for (cycle in 1..8) {
        delay(15_000L)
        if (enclosingScope.pendingTasks.isEmpty()) break
        if (enclosingScope.pendingTasks.isNotEmpty()) {
            enclosingScope.scope.launch { enclosingScope.retryScheduledRecordings() }
        }
    }
}
