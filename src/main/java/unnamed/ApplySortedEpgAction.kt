/*
 * Publishes an EPG-sorted channel list by replacing the repository's channel state value.
 */
package unnamed

internal suspend fun applySortedEpgAction(repository: ChannelRepository, withEpgSorted: List<ChannelItem>) {
    repository.channelState.value = withEpgSorted
}
