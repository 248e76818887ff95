/*
 * Runs the EpgSyncWorker's EPG sync on the IO dispatcher after optional waits. A device whose
 * performance class is 0 first waits 8 s. Then, when the max heap is at most 384 MB, it polls
 * every 2 s while PlaylistSyncManager.parseInFlight is non-empty. Any error in these checks is
 * logged as a warning and the sync still runs.
 */
package unnamed

import com.drasatix.player.epg.EpgSyncWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun EpgSyncWorker.delayedEpgSync(): androidx.work.ListenableWorker.Result = run {

    try {
        if (AppUtils2.detectPerformanceClass(applicationContext) == 0) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[EpgSyncWorker] HW=0 (Low-End) — verzögere EPG-Sync um 8s damit UI-Init nicht blockiert wird")
            }

            delay(8_000L)
        }

        // On small heaps, wait (at most 90s) until running playlist parses are done
        val maxHeapMB = Runtime.getRuntime().maxMemory() / (1024 * 1024)
        if (maxHeapMB <= 384) {
            // The deadline is checked only before each 2 s sleep, so the total wait can pass 90 s
            // by up to one poll.
            val waitDeadline = System.currentTimeMillis() + 90_000L
            while (!PlaylistSyncManager.parseInFlight.isEmpty() && System.currentTimeMillis() < waitDeadline) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EpgSyncWorker] Heap knapp (${maxHeapMB}MB) — Playlist-Parse läuft, EPG-Sync wartet (OOM-Schutz)…")
                }

                delay(2_000L)
            }
        }
    } catch (e: Throwable) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_EPG", "[EpgSyncWorker] HW-Check fehlgeschlagen: ${e.message}")
        }
    }

    withContext(Dispatchers.IO) {
        runEpgSync()
    }
}
