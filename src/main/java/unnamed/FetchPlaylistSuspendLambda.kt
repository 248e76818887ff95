package unnamed

// Queries the playlist DAO for the given playlist id.
suspend fun fetchPlaylistSuspendLambda(playlistId: Long, server: RemoteApiServer) = server.database.playlistDao().getPlaylistById(playlistId)
