package unnamed

/**
 * Returns the Long that the playlist DAO's insert yields.
 */
internal suspend fun RemoteApiServer.loadPlaylist(playlist: PlaylistEntity): Long = database.playlistDao().insert(playlist)
