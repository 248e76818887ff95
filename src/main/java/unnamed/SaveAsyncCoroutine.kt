/*
 * Skips the save when EpgSyncWorker reports a running sync. Otherwise it passes itself to the
 * cache ioMutex's al call, which may suspend, then writes the snapshot and calls a1 on the same
 * mutex. Cache and mutex are kept in fields before suspending so the resumed pass uses the same
 * objects.
 */
package unnamed

import com.drasatix.player.epg.EpgSyncWorker

/**
 * Speichert den Snapshot unter dem I/O-Mutex des Caches, sofern nicht inzwischen ein Sync laeuft.
 */
class SaveAsyncCoroutine(
    internal val epgBinaryCache: EpgBinaryCache,
    completion: g10?
) : a13(2, completion), uq0 {
    internal var savedMutex: Any? = null
    internal var savedCache: Any? = null
    internal var label = 0

    override fun create(value: Any?, completion: g10): g10 {
        return SaveAsyncCoroutine(epgBinaryCache, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as g10) as SaveAsyncCoroutine).invokeSuspend(e73.a0)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = e20.COROUTINE_SUSPENDED
        val unit = e73.a0
        val cache: EpgBinaryCache
        val mutex: ds1
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            cache = savedCache as EpgBinaryCache
            mutex = savedMutex as ds1
            bx1.f1(result)
        } else {
            bx1.f1(result)
            // Checked only on the first pass, not after the al call, so a sync that starts while
            // waiting there does not stop the save.
            if (EpgSyncWorker.isSyncRunning()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG_V2", "[V2] saveAsync (launched): ⏭️ Sync zwischenzeitlich aktiv → Save übersprungen")
                }
                return unit
            }
            cache = epgBinaryCache
            val ioMutex: fs1 = cache.ioMutex
            mutex = ioMutex
            savedMutex = mutex
            savedCache = cache
            // Set before the call so that resumption continues with the saved cache and mutex.
            label = 1
            if (ioMutex.al(null, this) === suspended) {
                return suspended
            }
        }
        try {
            EpgBinaryCache.saveSnapshot(cache)
        } catch (e: Throwable) {
            try {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] saveAsync Fehler: " + e.message)
                }
            } catch (e2: Throwable) {
                (mutex as fs1).a1(null)
                throw e2
            }
        }
        (mutex as fs1).a1(null)
        return unit
    }
}
