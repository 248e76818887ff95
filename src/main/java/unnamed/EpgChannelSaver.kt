/*
 * Replaces the repository's channel state value with the supplied list whenever invoked.
 */
package unnamed

class EpgChannelSaver(
    private val repository: ChannelRepository,
    private val withEpg: List<ChannelItem>
) {
    operator fun invoke() {
        repository.channelState.value = withEpg
    }
}
