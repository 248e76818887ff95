/*
 * Logs memory statistics every five seconds until the coroutine is cancelled or
 * MemoryStatsLogger.loggingEnabled turns false; a failing snapshot is only logged.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.memorySnapshotLoop(
    appContext: Context,
    viewModel: ChannelRepository
) {
    while (isActive && MemoryStatsLogger.loggingEnabled) {
        try {
            MemoryStatsLogger.logMemoryStats(appContext, viewModel)
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'W',
                    "DASH_DEBUG_MEMORY",
                    "snapshot Fehler: ${e.message}"
                )
            }
        }
        // delay is cancellable, so cancelling the scope ends the wait at once.
        delay(5000)
    }
}
