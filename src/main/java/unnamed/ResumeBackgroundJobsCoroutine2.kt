package unnamed

import android.util.Log

/** Re-schedules the EPG sync for every playlist that has a URL. */
suspend fun resumeBackgroundJobs(dialog: ChannelActionDialog) {
    // Failures from the DAO or the sync manager are only logged, not rethrown.
    try {
        val playlists = dialog.database.playlistDao().getAll()
        var epgCount = 0
        for (p in playlists) {
            val url = p.epgUrl
            // Playlists with a null or blank EPG URL are skipped and not counted in epgCount.
            if (url != null && !url.isBlank()) {
                dialog.activity.playlistSyncManager.syncEpg(p.id, url, p.epgSyncIntervalHours, false, false)
                epgCount++
            }
        }
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[PRIORITY] ▶️ Background-Jobs wieder eingeplant ($epgCount EPG-Quellen)")
    } catch (e: Exception) {
        if (DebugLog.isActive()) DebugLog.log('E', "DASH_DEBUG_EPG", "[PRIORITY] Fehler beim Wiederaufnehmen der Background-Jobs" + "\n" + Log.getStackTraceString(e))
    }
}
