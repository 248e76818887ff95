/*
 * Hands an updated channel list to the repository's channel store so it can apply it.
 */
package unnamed

internal suspend fun applyUpdatedListAction(repository: ChannelRepository, updatedList: List<ChannelItem>) {
    repository.channelStore.applyUpdatedList(updatedList)
}
