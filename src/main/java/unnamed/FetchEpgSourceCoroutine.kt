/*
 * Returns all playlist rows from the favorite DAO, without filtering.
 */
package unnamed

internal suspend fun RemoteApiServer.fetchEpgSource(): List<PlaylistEntity> = database
    .favoriteDao().getAll()
