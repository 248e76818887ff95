/*
 * Returns the id of the playlist with a matching name and URL, or inserts the new playlist and
 * returns the insert's result.
 */
package unnamed

internal class PlaylistIdResolver(private val remoteApi: RemoteApiServer, private val newPlaylist: PlaylistEntity) {
    suspend fun run(): Long {
        val existing = remoteApi.database.playlistDao().findPlaylistId(newPlaylist.name, newPlaylist.url)
        return if (existing != null) existing.id else remoteApi.database.playlistDao().insert(newPlaylist)
    }
}
