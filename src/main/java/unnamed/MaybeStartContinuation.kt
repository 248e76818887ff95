/*
 * Starts thumbnail work for the favorites of type 3 or 4. It relocates their cached paths right
 * away, then waits 60 seconds and runs a bulk harvest through the preview capture. With no such
 * favorites it returns before either step, and with no preview capture only the relocation runs.
 * Any Throwable is caught here and is logged only while SupportLogger is active.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.delay

class MaybeStartContinuation(
    private val db: AppDatabase,
    private val context: Context,
    private val previewCapture: BackgroundPreviewCapture?,
) {
    suspend fun invoke() {
        try {
            val smbWebdav = db.favoriteDao().getAll()
                .filter { it.type == 3 || it.type == 4 }
            if (smbWebdav.isEmpty()) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_THUMB",
                    "[MaybeStart] ⛔ Keine SMB/WebDAV-Movie-Playlist vorhanden → skip")
                return
            }
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_THUMB",
                "[MaybeStart] ✓ " + smbWebdav.size + " SMB/WebDAV-Movie-Playlist(s) gefunden")

            // 1) Sofort: Cache-Pfade relokieren
            MovieThumbnailCache.relocalizeChannels(context, db, smbWebdav)

            // 2) Bulk-Harvest verzögert starten
            if (previewCapture == null) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_THUMB",
                    "[MaybeStart] ⛔ previewCapture null — Bulk-Capture-Phase übersprungen (Relocalize lief trotzdem)")
                return
            }
            // Verzögerung: warte 60s vor dem Bulk-Harvest
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_THUMB",
                "[MaybeStart] ⏲ Warte 60s (low-prio) bis Bulk-Harvest")
            // The delay suspends without blocking a thread. If the coroutine is cancelled during
            // the wait, control goes to the catch below and the harvest does not start.
            delay(60_000)
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_THUMB",
                "[MaybeStart] ▶ starte Harvest (chunked pro Playlist) für " + smbWebdav.size + " Playlist(s)")
            // Receives the same filtered list that the relocation used.
            MovieThumbnailCache.startBulkHarvest2(context, previewCapture, smbWebdav, db)
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                LogUtils.logError("[MaybeStart] Fehler: " + e.message, "\n" + Log.getStackTraceString(e), 'E', "DASH_DEBUG_THUMB")
            }
        }
    }
}
