/*
 * Replaces the repository's channelState value with the given withEpg list.
 */
package unnamed

class SaveEpgChannelsContinuation(
    private val repository: ChannelRepository,
    private val withEpg: List<ChannelItem>,
) {
    suspend fun invoke() {
        repository.channelState.value = withEpg
    }
}
