package unnamed

internal class DeleteChannel(
    private val playbackManager: PlaybackManager2,
    private val channelId: Long
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Any Throwable from the delete is passed on to the caller.
        try {
            val db = playbackManager.activity.database
            db.channelDao().deleteChannelById(channelId)
        } catch (e: Throwable) {
            throw e
        }
    }
}
