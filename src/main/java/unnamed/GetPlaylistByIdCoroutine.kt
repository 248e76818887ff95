package unnamed

class GetPlaylistByIdCoroutine(
    private val remoteApiServer: RemoteApiServer,
    private val playlistId: Long
) {
    /**
     * Returns the names of the playlist's groups in list order (GET /api/groups/{id}).
     */
    suspend fun run(): Any? {
        return remoteApiServer.database.channelDao()
            .getGroupSummaries(listOf(playlistId)).map { it.name }.distinct()
    }
}
