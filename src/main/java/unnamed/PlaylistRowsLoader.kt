package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the playlists for the rows of the settings screen (rv_playlists): only regular playlists,
 * that is with a URL and without the standalone_epg_ entries, which belong to the EPG list.
 */
internal suspend fun PlaylistSettingsController.loadPlaylistRows() {
    val rows = ArrayList(
        database.playlistDao().getAll().filter { !it.url.isNullOrEmpty() && !it.url.startsWith("standalone_epg_") }
    )
    withContext(Dispatchers.Main) {
        updatePlaylistList(viewBinding.settingsBinding.playlistsList, rows)
    }
}
