package unnamed

internal class ChannelEpgClearJob(private val channelDao: ChannelDao, private val channelId: Long, private val epgId: String) {
    suspend fun run() {
        // Passes epgId unchanged to updateCustomEpgId for this channel.
        channelDao.updateCustomEpgId(channelId, epgId)
    }
}
