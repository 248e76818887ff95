/*
 * Re-runs the sync for one playlist using its configured interval, then syncs EPG only when the
 * playlist has an EPG URL, and logs the reactivation.
 */
package unnamed

class PlaylistSyncResumeCoroutine  constructor (private val controller: PlaylistSettingsController, private val playlist: PlaylistEntity) {

    suspend fun run() {
        val sync = PlaylistSyncManager(controller.activity, controller.database)
        sync.syncPlaylist(playlist.id, playlist.playlistSyncIntervalHours, false)
        val epgUrl = playlist.epgUrl
        // A null or empty epgUrl skips the EPG sync entirely.
        if (epgUrl != null && !epgUrl.isEmpty()) {
            sync.syncEpg(playlist.id, epgUrl, playlist.epgSyncIntervalHours, false, false)
        }
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Playlist-Sync reaktiviert für '" + playlist.name + "'")
    }
}
