package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes an EPG source of the settings' EPG list. A standalone EPG entry (URL "standalone_epg_...")
 * is deleted; for a playlist only its EPG URL is cleared and marked as deleted by the user, so a
 * later sync does not bring it back. The stored programmes of the source are deleted in both cases.
 */
internal suspend fun PlaylistSettingsController.removeEpgSource(source: PlaylistEntity) {
    val dao = database.playlistDao()
    if (source.url != null && source.url.startsWith("standalone_epg_")) {
        dao.delete(source)
    } else {
        // Mask: every field but epgUrl (64) and userDeletedEpgUrl (2048) is kept.
        dao.updatePlaylist(PlaylistEntity.copy(source, 0L, null, null, 0, null, null, null, 0, false, 0, false, true, 0f, false, false, null, null, false, false, null, null, false, false, (64 or 2048).inv()))
    }
    database.channelDao().deletePlaylistEpg(source.id)
    withContext(Dispatchers.Main) {
        refreshEpgList()
    }
}
