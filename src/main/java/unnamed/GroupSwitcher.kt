/*
 * Loads groups from the active playlist plus always-included playlists, using the active
 * playlist's group order or 0, then selects a channel on the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EpgPanel.switchGroup(nextGroupName: String?, toPrevious: Boolean) {
    val allPlaylists = database.playlistDao().getAll()
    val activePlaylists = allPlaylists.filter {
        it.alwaysIncluded || it.id == settings.activePlaylistId
    }
    val activePlaylistIds = activePlaylists.map { it.id }
    val newGroups = repository.loadGroups(
        activePlaylistIds,
        nextGroupName,
        allPlaylists.find { it.id == settings.activePlaylistId }?.groupOrder ?: 0
    )

    withContext(Dispatchers.Main) {
        selectNextChannel(newGroups, toPrevious, this@switchGroup)
    }
}
