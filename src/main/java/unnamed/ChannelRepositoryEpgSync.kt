package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Start-up EPG sync (MeshStartupCoroutine): each active playlist with an EPG URL gets its EPG
 * sync work (PlaylistSyncManager.syncEpg, the periodic "epg_sync_<id>" work, which keeps its
 * schedule when the interval is unchanged). onProgress gets the playlist's name and how far
 * through the list the sync is, in percent; onComplete runs once all are done and the stored
 * channels are matched against the stored guides (refreshEpg), so that their rows show their
 * programmes after a restart without a new sync. Both are called on a background thread.
 */
fun ChannelRepository.syncEpg(
    getActiveProvidersForSync: suspend () -> List<Long>,
    onProgress: (String, Int) -> Unit,
    onComplete: () -> Unit
) {
    viewModelScope.launch(Dispatchers.IO) {
        val ids = getActiveProvidersForSync()
        val manager = PlaylistSyncManager(appContext, database)
        ids.forEachIndexed { index, id ->
            val playlist = database.playlistDao().getPlaylistById(id) ?: return@forEachIndexed
            val epgUrl = playlist.epgUrl
            if (!epgUrl.isNullOrBlank()) {
                onProgress(playlist.name, (index + 1) * 100 / ids.size)
                manager.syncEpg(id, epgUrl, playlist.epgSyncIntervalHours, false, true)
            }
        }
        refreshEpg()
        onComplete()
    }
}
