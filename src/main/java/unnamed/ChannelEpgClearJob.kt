package unnamed

internal class ChannelEpgClearJob(private val channelDao: ChannelDao, private val channelId: Long, private val epgId: String) {
    suspend fun run() {
        // Passes epgId unchanged to assignEpgToChannelSmart for this channel.
        channelDao.assignEpgToChannelSmart(channelId, epgId)
    }
}
