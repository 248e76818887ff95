/*
 * Returns every playlist row through the server database's playlistDao.
 */
package unnamed

class LoadDataJob(
        private val server: RemoteApiServer
) {
    suspend fun run(): List<PlaylistEntity> {
        return server.database.playlistDao().getAll()
    }
}
