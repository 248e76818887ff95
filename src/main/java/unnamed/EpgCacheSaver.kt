package unnamed

import android.content.Context
import com.drasatix.player.epg.EpgSyncWorker
import kotlinx.coroutines.sync.withLock

/**
 * Saves the program cache under [loadMutex]. If [EpgLookup.pendingReload] is set and
 * no EpgSyncWorker is running, the flag is cleared and the cache is saved again.
 */
internal suspend fun EpgLookup.saveProgramCacheAsync(ctx: Context) {
    // A failing awaitIdle is ignored, and the save still runs.
    try { IdleLockManager.awaitIdle() } catch (_: Throwable) {}
    loadMutex.withLock {
        try {
            this.saveProgramCache(ctx)
            // Only set after a successful save. A failed save leaves the previous value.
            this.pendingRefreshes = nameCache.size
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] saveProgramCacheAsync Fehler: ${e.message}")
        }
    }
    // Checked after the first lock is released.
    if (this.pendingReload) {
        if (EpgSyncWorker.isSyncRunning()) {
            // EpgSyncWorker aktiv → pendingReload für spätere Verarbeitung erhalten
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] saveProgramCacheAsync (pending): ⏭️ EpgSyncWorker aktiv → Pending verschoben")
        } else {
            // The flag is cleared before the second save, so a failure there does not keep it
            // pending.
            this.pendingReload = false
            try { IdleLockManager.awaitIdle() } catch (_: Throwable) {}
            loadMutex.withLock {
                try {
                    this.saveProgramCache(ctx)
                    this.pendingRefreshes = nameCache.size
                    this.lastCheckedAt = System.currentTimeMillis()
                } catch (e: Throwable) {
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] saveProgramCacheAsync (pending) Fehler: ${e.message}")
                }
            }
        }
    }
}
