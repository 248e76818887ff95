/*
 * Writes the EPG program cache to storage, one writer at a time through EpgMatcher.saveMutex.
 * Before each write it waits on IdleLockManager.awaitIdle.
 */
package unnamed

import android.content.Context
import com.drasatix.player.epg.EpgSyncWorker
import kotlinx.coroutines.sync.withLock

/**
 * Saves the program cache under [EpgMatcher.saveMutex]. If [EpgMatcher.savePending] is set and
 * no EpgSyncWorker is running, the flag is cleared and the cache is saved again.
 */
internal suspend fun saveProgramCacheAsync(ctx: Context) {
    // A failure while waiting for idle is swallowed, so the save still goes ahead.
    try { IdleLockManager.awaitIdle() } catch (_: Throwable) {}
    EpgMatcher.saveMutex.withLock {
        try {
            EpgCacheStore.saveProgramCache(ctx)
            // Reached only if saveProgramCache didn't throw. A failed save leaves
            // lastSavedChannelCount unchanged and only logs a warning.
            EpgMatcher.lastSavedChannelCount = EpgMatcher.nameCache.size
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] saveProgramCacheAsync Fehler: ${e.message}")
        }
    }
    // The flag is checked after the first save's lock is released. While the sync worker runs, the
    // flag stays set and no second save happens here.
    if (EpgMatcher.savePending) {
        if (EpgSyncWorker.isSyncRunning()) {
            // EpgSyncWorker aktiv → pendingReload für spätere Verarbeitung erhalten
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] saveProgramCacheAsync (pending): ⏭️ EpgSyncWorker aktiv → Pending verschoben")
        } else {
            // Cleared before the second save starts, so a failed second save does not set it
            // again.
            EpgMatcher.savePending = false
            try { IdleLockManager.awaitIdle() } catch (_: Throwable) {}
            EpgMatcher.saveMutex.withLock {
                try {
                    EpgCacheStore.saveProgramCache(ctx)
                    EpgMatcher.lastSavedChannelCount = EpgMatcher.nameCache.size
                    // Only the pending path stamps lastProgramSaveAt; the first save does not.
                    EpgMatcher.lastProgramSaveAt = System.currentTimeMillis()
                } catch (e: Throwable) {
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] saveProgramCacheAsync (pending) Fehler: ${e.message}")
                }
            }
        }
    }
}
