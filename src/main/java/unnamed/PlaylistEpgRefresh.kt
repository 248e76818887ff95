/*
 * Clears EPG data for every stored playlist whose EPG URL matches this playlist's, cancelling its
 * periodic and forced EPG work and deleting its EPG rows. Each matching playlist is then either
 * rewritten with a copy or, when its url is empty or starts with "standalone_epg_", deleted
 * together with its channels. Exceptions from the cleanup are logged as warnings, and the finally
 * block switches to the main dispatcher so refreshEpgList runs after success, failure or
 * cancellation.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import android.util.Log

class PlaylistEpgRefresh(
    private val owner: PlaylistSettingsController,
    private val playlist: PlaylistEntity,
) {
    suspend operator fun invoke() {
        try {
            try {
                val wm = androidx.work.WorkManager.getInstance(owner.activity)
                val key = playlist.epgUrl
                // Without a key nothing is cleared, but the finally block still refreshes the
                // EPG list.
                if (key != null) {
                    // Every playlist is scanned, so all playlists sharing the same EPG URL are
                    // cleaned, not only this one.
                    val allPlaylists = owner.database.playlistDao().getAllPlaylists()
                    for (p in allPlaylists) {
                        if (StringUtils.equalsSafe(p.epgUrl, key)) {
                            val pid = p.id
                            // Work names are built from each matching playlist's id, so only that
                            // playlist's EPG jobs are cancelled.
                            wm.cancelUniqueWork("epg_periodic_$pid")
                            wm.cancelUniqueWork("epg_force_$pid")
                            owner.database.channelDao().deletePlaylistEpg(pid)
                            val customId = p.url
                            // A non-empty url that lacks the standalone prefix keeps the playlist;
                            // anything else removes it.
                            if (!customId.isNullOrEmpty() && !StringMatcher.startsWith(false, customId, "standalone_epg_")) {
                                // The copy is built from p, and the flag it receives is true when
                                // either isEpgFromM3u or userDeletedEpgUrl is set.
                                val updated = PlaylistEntity.copyWithDefaults(
                                    p, 0L, null, null, 0, null, null, null, 0, false, 0, false,
                                    p.isEpgFromM3u || p.userDeletedEpgUrl,
                                    0.0f, false, false, null, null, false, false, null, null, false, false, 16774079,
                                )
                                owner.database.playlistDao().updatePlaylist(updated)
                            } else {
                                // Channel and EPG deletion failures are swallowed one by one so
                                // deleteById is still attempted; a failure there reaches the outer
                                // catch and skips the remaining playlists.
                                try {
                                    owner.database.channelDao().clearPlaylistChannels(pid)
                                } catch (ignored: Throwable) { }
                                try {
                                    owner.database.channelDao().deletePlaylistEpg(pid)
                                } catch (ignored: Throwable) { }
                                owner.database.playlistDao().deleteById(pid)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Only Exception is caught; other Throwables propagate after the finally block
                // runs.
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "PlaylistSettings", "Fehler beim Playlist-Refresh\n" + Log.getStackTraceString(e))
                }
            }
        } finally {
            // The EPG list is refreshed on the main thread even when the cleanup failed.
            withContext(Dispatchers.Main) { owner.refreshEpgList() }
        }
    }
}
