package unnamed

class GetPlaylistByIdCoroutine(
    private val remoteApiServer: RemoteApiServer,
    private val playlistId: Long
) {
    /**
     * Returns the playlist's group summaries, not the playlist itself.
     */
    suspend fun run(): Any? {
        return remoteApiServer.database.channelDao()
            .getGroupSummaries(listOf(playlistId))
    }
}
