package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deaktiviert eine Playlist und stoppt ihren Background-Sync-Worker.
 * Ist die laufende Wiedergabe betroffen, wird [fallbackAfterRemoval] aufgerufen.
 */
internal suspend fun PlaylistSettingsController.playlistSyncStop(
    playlist: PlaylistEntity,
    playbackAffected: Boolean
) {
    // Marks the playlist inactive in the database first; the worker is cancelled only after this.
    val dao = database.playlistDao()
    dao.setCombined(playlist.id, false) // deaktiviert = nicht mehr kombiniert (isCombined = false)

    // Workmanager-Background-Job für diese Playlist cancellen
    val workName = "playlist_sync_${playlist.id}"
    androidx.work.WorkManager.getInstance(this.activity).cancelUniqueWork(workName)

    if (SupportLogger.isActive()) {
        SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Playlist-Sync gestoppt für deaktivierte Playlist '${playlist.name}'")
    }

    // Runs before either branch, so the loading state is reset whether or not playback falls back.
    withContext(Dispatchers.Main) {
        this@playlistSyncStop.resetLoadingState()
    }

    if (playbackAffected) {
        // Only the affected case goes through the fallback; otherwise the EPG collector is
        // restarted.
        fallbackAfterRemoval(playlist.id)
    } else {
        withContext(Dispatchers.Main) {
            this@playlistSyncStop.epgSyncStartCollector()
        }
    }
}
