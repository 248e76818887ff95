/*
 * Replaces the repository's whole channel list store with the given list.
 */
package unnamed

class ListUpdateCoroutine(
    private val repository: EpgRepository,
    private val updatedList: List<ChannelItem>,
) {
    suspend fun run() {
        repository.channelListStore.replaceAll(updatedList)
    }
}
