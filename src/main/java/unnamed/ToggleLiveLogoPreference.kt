/*
 * Sets preferM3uLogos on one playlist and, only when the stored value differs, logs the change and
 * runs ResumeCoroutine on the main dispatcher. A missing playlist or an unchanged value returns
 * silently, so no refresh happens.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
     * Live-Toggle fuer preferM3uLogos.
     *   1. Persistiert den neuen Wert in der Playlist.
     *   2. Schreibt einen Log-Eintrag zur Nachverfolgung.
     *   3. Ruft [ResumeCoroutine] im Main-Thread auf.
     */
    suspend fun ToggleLiveLogoPreference(ctrl: PlaylistSettingsController, playlistId: Long, value: Boolean) {
        try {
            val playlist = ctrl.database.playlistDao().getById(playlistId) ?: return
            if (playlist.preferM3uLogos != value) {
                ctrl.database.playlistDao().update(playlist.copy(preferM3uLogos = value))
            } else return
        } catch (e: Exception) {
            SupportLogger.e("DASH_DEBUG", "[LiveLogo] Toggle fehlgeschlagen\n${Log.getStackTraceString(e)}")
            // Returning here means a failed update never triggers the main-thread refresh.
            return
        }
        // Errors in this block are only logged, because the database update has already been
        // written.
        try {
            SupportLogger.d("DASH_DEBUG", "[LiveLogo] preferM3uLogos f\u00fcr Playlist $playlistId auf $value gesetzt (Live-Toggle)")
            withContext(Dispatchers.Main) { ResumeCoroutine(ctrl).run() }
        } catch (e: Exception) {
            SupportLogger.e("DASH_DEBUG", "[LiveLogo] Toggle fehlgeschlagen\n${Log.getStackTraceString(e)}")
        }
    }
