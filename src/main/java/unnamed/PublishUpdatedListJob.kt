/*
 * Hands the updated channel list to repository.channelState through its suspending emit.
 */
package unnamed

class PublishUpdatedListJob(
        private val repository: ChannelRepository,
        private val updatedList: List<ChannelItem>
) {
    suspend fun run() {
        repository.channelState.emit(updatedList)
    }
}
