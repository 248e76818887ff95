/*
 * Loads a playlist's group names and saved kids groups, then shows the picker dialog on Main.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistSettingsController.refreshGroupPicker(playlist: PlaylistEntity) {
    val groups    = database.channelDao().getGroupNames(playlist.id)
    // A null or blank value gives an empty list; otherwise "a|||b" becomes [a, b].
    val saved     = (playlist.allowedKidsGroups ?: "").takeIf { it.isNotBlank() }
        ?.split("|||")?.map { it.trim() } ?: emptyList()
    withContext(Dispatchers.Main) { showGroupPickerDialog(this@refreshGroupPicker, groups, playlist, saved) }
}
