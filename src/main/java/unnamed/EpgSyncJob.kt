/*
 * Waits until the EPG sync lock is free, then releases it at once.
 */
package unnamed

import com.drasatix.player.epg.EpgSyncWorker

internal class EpgSyncJob {
    suspend fun run() {
        EpgSyncWorker.syncScope.lock(null)
        // Sperre sofort wieder freigeben
        EpgSyncWorker.syncScope.unlock(null)
    }
}
