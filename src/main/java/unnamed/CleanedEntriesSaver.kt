/*
 * Saves the given channel items with one saveAll call on the repository's dao.
 */
package unnamed

class CleanedEntriesSaver(private val repository: ChannelRepository, private val cleaned: List<ChannelItem>) {
    suspend fun save() {
        repository.channelDao.saveAll(cleaned)
    }
}
