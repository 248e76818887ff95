package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * EPG-Force-Sync aus dem Startup: wartet zuerst auf Stream-Idle, dann bis zu 20 s
 * auf den Start eines Playlist-Reloads und danach bis zu 5 min auf dessen Ende.
 * Läuft kein Reload an, wird der Sync trotzdem gestartet. Anschließend wird jede
 * vorgemerkte Quelle mit force eingereiht.
 */
internal suspend fun StartupCoordinator.runPendingEpgForceSyncs(
    pendingEpgForceSyncs: ArrayList<PendingEpgSync>
) {
    if (SupportLogger.isActive()) {
        SupportLogger.log(
            'D', "DASH_DEBUG_EPG",
            "[Startup] ${pendingEpgForceSyncs.size} EPG-Force-Sync(s) vorgemerkt — warte auf Stream-Idle bzw. Pane-Timeout…"
        )
    }
    try {
        // A failure while waiting for idle is swallowed, so the syncs still run.
        StreamIdleGate.await()
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // Fehler beim Warten auf Idle: trotzdem fortfahren
    }
    try {
        val isReloadInFlight: () -> Boolean = { PlaylistReloadTracker.isInFlight() }
        // Bis zu 20 s warten, ob ein Playlist-Reload anläuft
        val startDeadline = System.currentTimeMillis() + 20000L
        // Polls every 250 ms for up to 20 s; a reload that starts after that is not waited for.
        while (!isReloadInFlight() && System.currentTimeMillis() < startDeadline) {
            delay(250L)
        }
        // Checked again because the loop can also end on the deadline.
        if (!isReloadInFlight()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG",
                    "[Startup] Kein Playlist-Reload in-flight — EPG-Force-Sync startet ohne Warten"
                )
            }
        } else {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG",
                    "[Startup] EPG-Force-Sync wartet — Playlist-Reload läuft noch…"
                )
            }
            // Höchstens 5 min auf das Ende des Reloads warten
            val finishDeadline = System.currentTimeMillis() + 300000L
            // Polls every 500 ms; after 5 min the syncs start even if the reload is still running.
            while (isReloadInFlight() && System.currentTimeMillis() < finishDeadline) {
                delay(500L)
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG",
                    "[Startup] Playlist-Reload fertig (oder Deadline) — EPG-Force-Sync darf jetzt starten"
                )
            }
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // Fehler beim Warten: Syncs trotzdem einreihen
    }
    // Each source is enqueued on its own, so one failed enqueue does not stop the rest.
    for (pending in pendingEpgForceSyncs) {
        val sourceId = pending.sourceId
        val sourceName = pending.sourceName
        val sourceKind = pending.sourceKind
        try {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG",
                    "[Startup] ▶️ EPG-Force-Sync wird jetzt eingereiht — Quelle $sourceId"
                )
            }
            epgSyncQueue.enqueue(sourceId, sourceName, sourceKind, true, true)
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'W', "DASH_DEBUG_EPG",
                    "[Startup] EPG-Force-Sync-Enqueue fehlgeschlagen (Quelle $sourceId): ${e.message}"
                )
            }
        }
    }
}
