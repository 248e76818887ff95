/*
 * Suspends to read every playlist row through the database's playlist DAO.
 */
package unnamed

suspend fun RemoteApiServer.fetchAll(): List<PlaylistEntity> =
        database.playlistDao().getAllPlaylists()
