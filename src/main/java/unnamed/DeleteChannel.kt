package unnamed

internal class DeleteChannel(
    private val playbackManager: PlaybackManager2,
    private val channelId: Long
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Any Throwable from the delete is passed on to the caller.
        try {
            playbackManager.activity.database.channelDao().deleteChannelById(channelId)
        } catch (e: Throwable) {
            throw e
        }
    }
}
