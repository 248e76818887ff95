/*
 * Replaces the repository's channel state with the given list in one assignment.
 */
package unnamed

fun ChannelRepository.refreshList(refreshed: List<ChannelItem>) {
        channelState.value = refreshed
    }
