package unnamed

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * PlaylistDeleteCoroutine
 *
 * deletePlaylist:
 *   - Cancelt die WorkManager-Jobs dieser Playlist
 *   - Loescht die Channel-Daten der Playlist und die Playlist selbst aus der DB
 *   - Bereinigt verwaiste Eintraege (Orphan-Sweep)
 *   - Invalidiert den EPG-ID-Cache
 *   - Laedt verbleibende Playlisten neu
 *   - deletePlaylistPlayback wird danach aufgerufen, falls deletePlaybackAffected gesetzt ist
 */
class PlaylistDeleteCoroutine(
    private val controller: PlaylistSettingsController,
    private val playlist: PlaylistEntity,
    private val deletePlaybackAffected: Boolean,
    private val playlistWasActive: Boolean
) {
    /**
     * deletePlaylistPlayback runs after the try, so it runs even if the deletion steps failed.
     */
    suspend fun execute() {
        val activity = controller.activity
        val db = controller.database
        val pid = playlist.id
        PendingPlaylistRemovals.ids.add(pid)

        try {
            // ── 0. Cancel pending WorkManager tasks for this playlist ────
            val workManager = androidx.work.WorkManager.getInstance(activity)
            // Each tag carries the playlist id, so only this playlist's jobs are cancelled.
            workManager.cancelAllWorkByTag("epg_periodic_$pid")
            workManager.cancelAllWorkByTag("epg_force_$pid")
            workManager.cancelAllWorkByTag("playlist_sync_$pid")

            // ── 1. Delete channel data and the playlist itself ───────────
            val b = db.channelDao() as ChannelEpgDaoImpl

            b.clearPlaylistChannels(pid)
            b.deleteProfileStateForPlaylist(pid)
            b.deletePlaylistEpg(pid)
            db.playlistDao().deleteById(pid)

            // ── 1b. Orphan reconcile (pre-existing data inconsistency) ───
            // Bereinigung verwaister `profile_channel_state`- und `epg_entries`-Eintraege
            // aus alten Playlist-Deletes.
            try {
                // This sweep has its own try, so a failure here is only logged and the cache and
                // reload steps still run.
                val orphanStates = b.sweepOrphanProfileChannelState()
                val orphanEpg = b.sweepOrphanEpgEntries()
                if (DebugLog.isActive()) {
                    DebugLog.log(
                        'D',
                        "DASH_DEBUG_DB",
                        "[PlaylistDelete] Orphan-Sweep: ${orphanStates} profile_channel_state + ${orphanEpg} epg_entries aus alten Playlist-Deletes"
                    )
                }
            } catch (e: Exception) {
                if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_DB", "[PlaylistDelete] Orphan-Sweep fehlgeschlagen: ${e.message}")
            }

            // ── 2. Clear caches ──────────────────────────────────────────
            activity.focusHelper.cachedItems = null
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-ASSIGN] EPG-ID-Cache invalidiert")

            // ── 3. Playlist cleanup (Fehler werden ignoriert) ────────────
            try {
                // Every Throwable, Errors included, is swallowed here.
                StreamManager.INSTANCE.invalidatePlaylist(activity, pid)
            } catch (t: Throwable) {
            }

            // ── 4. Reload resting playlists ──────────────────────────────
            val allPlaylists = db.playlistDao().getAll()

            // Nur regulaere Playlisten (mit URL, ohne standalone_epg_-Eintraege).
            val filtered = allPlaylists.filter { !it.url.isNullOrEmpty() && !it.url.startsWith("standalone_epg_") }

            // The remaining list leaves out playlists with a null or empty URL or one starting
            // with "standalone_epg_".
            withContext(Dispatchers.Main) {
                PlaylistRemainingUpdate(controller, filtered, playlistWasActive)
            }

        } catch (e: Exception) {
            // An exception in any step skips all later steps in the try. It is logged only when
            // DebugLog is active.
            if (DebugLog.isActive()) DebugLog.log('W', "PlaylistSettings", "Fehler beim Loeschen der Playlist\n${Log.getStackTraceString(e)}")
        }
        PendingPlaylistRemovals.ids.remove(pid)

        if (deletePlaybackAffected) {
            controller.deletePlaylistPlayback(pid)
        }
    }
}
