/*
 * Saves the playlist's combined flag first. When the playlist is uncombined, its unique sync work
 * is cancelled; when it is combined with a positive interval, playlist and EPG sync are scheduled
 * again. Afterwards PlaylistVpnCoroutine runs on the main dispatcher, followed by either a
 * playback fallback or showFilter.
 */
package unnamed

import androidx.room.CoroutinesRoom
import com.drasatix.player.database.AppDatabase_Impl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Speichert den Kombiniert-Status einer Playlist, stoppt bzw. reaktiviert deren Playlist- und EPG-Sync
 * und aktualisiert anschließend Oberfläche und Wiedergabe.
 */
internal class PlaylistSyncToggle(
    private val controller: PlaylistSettingsController,
    private val playlist: PlaylistEntity,
    private val isCombined: Boolean,
    private val playbackAffected: Boolean,
) {
    suspend fun execute() {
        val dao: PlaylistDao = controller.database.playlistDao()
        dao.setCombined(playlist.id, isCombined)
        val workManager = androidx.work.WorkManager.getInstance(controller.activity)
        if (!isCombined) {
            workManager.cancelUniqueWork("playlist_sync_" + playlist.id)
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", Strings.concatThree("Playlist-Sync gestoppt für dekombinierte Playlist '", playlist.name, "'"))
        } else if (playlist.playlistSyncIntervalHours > 0.0f) {
            val syncManager = PlaylistSyncManager(controller.activity, controller.database)
            syncManager.syncPlaylist(playlist.id, playlist.playlistSyncIntervalHours, false)
            // EPG sync is scheduled only when an EPG URL is present.
            if (!playlist.epgUrl.isNullOrEmpty()) syncManager.syncEpg(playlist.id, playlist.epgUrl, playlist.epgSyncIntervalHours, false, false)
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", Strings.concatThree("Playlist-Sync reaktiviert für '", playlist.name, "'"))
        }
        val vpnRefresh = PlaylistVpnCoroutine(isCombined, controller, playlist)
        withContext(Dispatchers.Main) { vpnRefresh.run() }
        // fallbackAfterRemoval replaces showFilter here and is called without switching to the
        // main dispatcher.
        if (playbackAffected) {
            controller.fallbackAfterRemoval(playlist.id)
        } else {
            withContext(Dispatchers.Main) { showFilter(controller) }
        }
    }
}
