/*
 * Re-schedules EPG sync for every stored playlist with a non-blank EPG URL, passing its sync
 * interval and false for both flags. Any exception, whether from the DAO read or from a single
 * sync call, is logged with its stack trace and skips the remaining playlists.
 */
package unnamed

import android.util.Log

// Plant den EPG-Sync aller Playlists mit URL wieder ein
suspend fun resumeBackgroundJobsCoroutine(deps: AppDependencies) {
        try {
            val playlists = deps.database.playlistDao().getAllPlaylists()
            playlists.forEach { pl ->
                // EPG-Sync wieder freigeben
                if (!pl.epgUrl.isNullOrBlank()) {
                    deps.activity.playlistSync.syncEpg(pl.id, pl.epgUrl!!, pl.epgSyncIntervalHours, false, false)
                }
            }
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[PRIORITY] ▶️ Background-Jobs wieder eingeplant")
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_EPG", "[PRIORITY] Fehler beim Wiederaufnehmen der Background-Jobs\n${Log.getStackTraceString(e)}")
        }
    }
