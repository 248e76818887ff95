/*
 * Suspends until EpgSyncWorker's syncMutex is acquired, then returns true.
 */
package unnamed

import com.drasatix.player.epg.EpgSyncWorker

suspend fun epgSyncCoroutine2(): Boolean {
    EpgSyncWorker.syncMutex.lock(null)
    return true
}
