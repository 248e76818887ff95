package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Combine switch of a playlist row. Switched on, the playlist is stored as combined and its
 * background sync resumes; switched off, playlistSyncStop marks it inactive, stops its sync and
 * lets playback fall back when it was playing. The list and the main screen are refreshed after.
 */
internal suspend fun PlaylistSettingsController.toggleCombined(playlist: PlaylistEntity, combined: Boolean) {
    if (combined) {
        // Mask: every field but isCombined (16384) is kept.
        database.playlistDao().updatePlaylist(PlaylistEntity.copy(playlist, 0L, null, null, 0, null, null, null, 0, false, 0, false, false, 0f, true, false, null, null, false, false, null, null, false, false, 16384.inv()))
        PlaylistSyncResumeCoroutine(this, playlist).run()
    } else {
        val current = activity.getCurrentChannel()
        playlistSyncStop(playlist, current != null && current.playlistId == playlist.id)
    }
    withContext(Dispatchers.Main) {
        refreshPlaylistsList()
        notifier.invoke(true, null)
    }
}
