/*
 * Matches by URL and name. New playlists are inserted, and existing ones are updated under their
 * stored id, which is returned.
 */
package unnamed

suspend fun resolvePlaylistId(server: RemoteApiServer, pl: PlaylistEntity): Long {
    val dao = server.database.playlistDao()
    val existing = dao.findByUrlAndName(pl.url, pl.name)
    return if (existing == null) {
        dao.insertPlaylist(pl)
    } else {
        dao.updatePlaylist(pl.copy(playlistId = existing.playlistId))
        existing.playlistId
    }
}
