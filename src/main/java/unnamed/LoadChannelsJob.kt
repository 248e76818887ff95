/*
 * Returns the distinct EPG channel ids stored through the channel DAO.
 */
package unnamed

internal class LoadChannelsJob(
    private val channelDao: ChannelDao,
) {
    suspend fun run() = channelDao.getDistinctEpgChannelIds()
}
