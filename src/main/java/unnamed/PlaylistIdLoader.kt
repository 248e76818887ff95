/*
 * Looks up one playlist row by its id through the playlist DAO.
 */
package unnamed

internal suspend fun RemoteApiServer.loadPlaylistById(playlistId: Long): PlaylistEntity? = database.playlistDao().getById(playlistId)
