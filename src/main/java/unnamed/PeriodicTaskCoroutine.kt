/*
 * Calls keepAliveTokenRefresh on the IO dispatcher every 30 minutes and keeps looping until the
 * coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PeriodicTaskCoroutine : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        // The first call also waits one full interval: 30 * 60 * 1000 = 1,800,000 ms.
        delay(30 * 60 * 1000L)
        while (true) {
            withContext(Dispatchers.IO) {
                keepAliveTokenRefresh()
            }
            delay(30 * 60 * 1000L)
        }
    }
}
