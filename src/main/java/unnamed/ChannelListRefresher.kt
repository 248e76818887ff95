/*
 * Passes the items' channels, the active ids and the mode to the matcher's batch step.
 */
package unnamed

suspend fun ChannelRepository.refreshChannelList(
    currentChannels: List<ChannelItem>,
    activeIds: List<Long>,
    mode: Int
): Any? {
    return epgMatcher().processBatch(mode, currentChannels.map { it.channel }, activeIds)
}
