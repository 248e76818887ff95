package unnamed

import com.drasatix.player.MainActivity

/**
 * Setzt den Aufnahmestatus der Playlist auf [originalState] zurück.
 */
internal suspend fun MainActivity.restoreRecordingState(originalPlaylist: Playlist, originalState: Boolean) {
    // Written by ID only; the other fields of originalPlaylist are not used.
    database.playlistDao().setRecordingState(
        originalPlaylist.playlistId,
        originalState
    )
}
