/*
 * Runs one background refresh of a stored playlist for a WorkManager worker and turns each outcome
 * into a WorkManager result. The playlist id is read from the input data, then on a low-end device
 * the run waits 8 seconds before loading the playlist row. A combined playlist, or the last-used
 * one, is re-parsed through PlaylistSyncManager, then diagnostics are logged and logos may be
 * prefetched. Any other playlist is skipped and its unique sync work is cancelled. A bad id or a
 * missing row gives failure, completion or a skip gives success, and any Exception gives retry.
 */
package unnamed

import android.util.Log
import androidx.work.ListenableWorker.Result
import com.drasatix.player.database.AppDatabase
import com.drasatix.player.playlist.PlaylistSyncWorker
import kotlinx.coroutines.delay

/**
 * Haupt-Sync-Logik des PlaylistSyncWorker.
 */
internal suspend fun PlaylistSyncWorker.autoUpdatePlaylist(): Result {
    val startTime = System.currentTimeMillis()
    // -1 is the fallback when the input data has no "playlistId" key, so it marks a worker that
    // was enqueued without an id.
    val playlistId = inputData.getLong("playlistId", -1L)

    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] ▶ START playlistId=$playlistId workerStart=$startTime")

    if (playlistId == -1L) {
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] ✖ FAILURE — playlistId=-1")
        // Failure rather than retry, because a missing id would fail the same way on every
        // attempt.
        return Result.failure()
    }

    try {
        // The hardware check is best-effort; any other Throwable from it skips the delay and the
        // sync goes on, while a cancellation is passed on.
        try {
            val hwClass = AppUtils2.detectPerformanceClass(applicationContext)
            // Performance class 0 = low-end device
            if (hwClass == 0) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] HW=${hwClass} (Low-End) — verzögere Sync um 8s damit UI-Init nicht blockiert wird")
                delay(8000L)
            }
        } catch (e: Throwable) {
            // A cancellation is rethrown here rather than swallowed, so a stop during the 8 s
            // delay does not fall through to the sync.
            if (e is kotlinx.coroutines.CancellationException) throw e
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] HW-Check fehlgeschlagen: ${e.message}")
        }

        val db = AppDatabase.getInstance(applicationContext)
        val playlist = db.playlistDao().findById(playlistId)
        if (playlist == null) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] ✖ FAILURE — Playlist $playlistId nicht in DB")
            // A deleted playlist also ends in failure, so WorkManager does not retry this run.
            return Result.failure()
        }
        // hiddenGroups is stored as one string joined by "|||", so "a|||b" counts as 2 and null
        // counts as 0.
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] Playlist geladen: id=${playlist.id} name='${playlist.name}' type=${playlist.type} hiddenGroups=${playlist.hiddenGroups?.split("|||")?.size ?: 0}")

        val settings = AppSettings(applicationContext)

        // Only a combined playlist or the last-used one is refreshed, and every other playlist
        // takes the skip branch below.
        if (playlist.isCombined || playlist.id == settings.getLastPlaylistId()) {
            val syncManager = PlaylistSyncManager(applicationContext, db)
            // Single-flight parse of the playlist with its stored settings (a background refresh).
            kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                PlaylistSyncManager.parseSingleFlight(
                    syncManager, playlist.name, playlist.url, playlist.epgUrl ?: "",
                    playlist.epgSyncIntervalHours, playlist.epgOffsetHours, playlist.playlistSyncIntervalHours,
                    playlist.type, playlist.username ?: "", playlist.password ?: "", playlist.id, true,
                    playlist.categoryFilter ?: "", playlist.includeLive, playlist.includeVod,
                    playlist.preferM3uLogos, playlist.useProviderEpg, cont, 0
                )
            }
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Erfolgreich Playlist aktualisiert: ${playlist.name}")

            // ── POST-FETCH Diagnose ─────────────────────────────────────────
            val postPlaylist = db.playlistDao().findById(playlistId)
            val postHiddenCount = postPlaylist?.hiddenGroups?.split("|||")?.size ?: 0
            // runCatching maps a DAO failure to -1, so this diagnostic alone cannot turn a
            // finished sync into a retry.
            val postDbGroupCount = runCatching {
                db.channelDao().getGroupNames(playlistId).size
            }.getOrDefault(-1)
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] POST-FETCH playlistId=$playlistId hiddenGroups=$postHiddenCount dbDistinctGroups=$postDbGroupCount")

            if (settings.isLogoCacheEnabled) {
                // A failed logo prefetch is logged and swallowed, so it never changes the sync
                // result.
                try {
                    val prefetched = LogoPrefetcher(applicationContext)
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "[PlaylistSync] Logo-Prefetch: $prefetched Logos gecached")
                } catch (e: Exception) {
                    if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "[PlaylistSync] Logo-Prefetch fehlgeschlagen\n${Log.getStackTraceString(e)}")
                }
            }
        } else {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Playlist '${playlist.name}' ist deaktiviert (isCombined=false) – überspringe Background-Sync")
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] ⏭ SKIP — Playlist deaktiviert")
            // The unique work name is built from the id, for example id 42 gives
            // "playlist_sync_42". Cancelling it stops later scheduled runs for a skipped playlist.
            androidx.work.WorkManager.getInstance(applicationContext).cancelUniqueWork("playlist_sync_" + playlistId)
            return Result.success()
        }

        val duration = System.currentTimeMillis() - startTime
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] ✅ SUCCESS playlistId=$playlistId duration=${duration}ms")
        return Result.success()

    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "Fehler beim Playlist Auto-Update\n${Log.getStackTraceString(e)}")
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_AUTORELOAD", "[PlaylistSyncWorker] ✖ EXCEPTION playlistId=$playlistId: ${e.javaClass.simpleName}: ${e.message}")
        // Retry lets WorkManager run the worker again later.
        return Result.retry()
    }
}
