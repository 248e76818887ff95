package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.database.AppDatabase

internal class PlaylistCacheHealJob(
    private val activity: MainActivity,
    private val playlistId: Long,
) {
    // Stiller Hintergrund-Reload der Playlist, sofern sie in der Datenbank existiert
    suspend fun run() {
        if (activity.playlistSyncManager == null) return
        val db: AppDatabase = activity.database ?: return
        val playlist = db.playlistDao().getPlaylistById(playlistId) ?: return
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG", "[CacheHeal] stiller Hintergrund-Reload für Playlist '${playlist.name}' (id=${playlistId})")
        // A one-time sync right away (forceSync), with the playlist's own interval.
        activity.playlistSyncManager!!.syncPlaylist(playlistId, playlist.playlistSyncIntervalHours, true)
    }
}
