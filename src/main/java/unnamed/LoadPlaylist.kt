/*
 * Looks up one playlist by playlistId through the sync manager's playlist DAO; the result may be
 * null.
 */
package unnamed

internal class LoadPlaylist(
    private val syncManager: PlaylistSyncManager,
    private val playlistId: Long
) : suspend () -> PlaylistEntity? {

    override suspend fun invoke(): PlaylistEntity? {
        return syncManager.database.playlistDao().getPlaylistById(playlistId)
    }
}
