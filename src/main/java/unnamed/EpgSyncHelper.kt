package unnamed

import com.drasatix.player.epg.EpgSyncWorker
import kotlinx.coroutines.sync.withLock

/** EpgSyncWorker's shared helper (EpgSyncWorker.helper), for the suspend step Java cannot hold. */
class EpgSyncHelper {
    /** Runs block while holding syncMutex, so two syncs never write the guide tables at once; retryCounter counts the writes in progress. */
    suspend fun <T> runGuarded(block: suspend () -> T): T {
        EpgSyncWorker.retryCounter.incrementAndGet()
        try {
            return EpgSyncWorker.syncMutex.withLock { block() }
        } finally {
            EpgSyncWorker.retryCounter.decrementAndGet()
        }
    }
}
