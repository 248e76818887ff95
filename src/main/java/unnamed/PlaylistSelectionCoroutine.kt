/*
 * Stores the playlist's chosen groups as one "|||"-joined string, or null when none are chosen, in
 * an updated copy of the playlist, writes it through the DAO, then runs the saved-continuation on
 * the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Speichert die Gruppenauswahl der Playlist und aktualisiert danach die Oberfläche auf dem Main-Thread.
 */
suspend fun PlaylistSettingsController.playlistSelectionCoroutine(selectedGroups: List<String>, playlist: PlaylistEntity) {
    val csv = if (selectedGroups.isEmpty()) null else ListUtils.joinToString(selectedGroups, "|||", null, null, null, 62)
    val updated = PlaylistEntity.copy(playlist, 0L, null, null, 0, null, null, null, 0, false, 0, false, false, 0f, false, false, csv, null, false, false, null, null, false, false, 16711679)
    database.playlistDao().update(updated)
    // This runs only after update returns, so the continuation sees the saved row.
    withContext(Dispatchers.Main) { KidsGroupsSavedContinuation(this@playlistSelectionCoroutine)() }
}
