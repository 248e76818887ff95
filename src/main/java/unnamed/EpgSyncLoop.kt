/*
 * Suspends until the EPG sync worker's retry counter is zero or below, checking it every 50 ms.
 */
package unnamed

import com.drasatix.player.epg.EpgSyncWorker
import kotlinx.coroutines.delay

internal suspend fun epgSyncLoop() {
    while (true) {
        if (EpgSyncWorker.retryCounter.get() <= 0) return
        delay(50)
    }
}
