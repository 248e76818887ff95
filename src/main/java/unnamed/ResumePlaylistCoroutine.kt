package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The playlist that was just deselected in the settings was the one playing: the main screen
 * drops the current group and reloads playlists and channels, then the playlist change is
 * reported (notifier).
 */
class ResumePlaylistCoroutine(
    private val controller: PlaylistSettingsController,
    private val playlist: PlaylistEntity,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            controller.activity.onPlaylistDeleted()
            controller.notifier.invoke(true, null)
        }
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Playlist '${playlist.name}' abgewaehlt — Wiedergabe-Playlist neu geladen")
    }
}
