package unnamed

// Queries the channel DAO for the given playlist id.
suspend fun playlistQuerySuspendLambda(id: Long, context: RemoteApiServer) = context.database.channelDao().getChannelsForPlaylist(id)
