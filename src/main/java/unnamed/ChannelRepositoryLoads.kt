package unnamed

import kotlinx.coroutines.withContext

/**
 * Reloads the channels of the repository's current group from every playlist and publishes
 * them, keeping the programme entry each channel already had. Does nothing before a group is
 * chosen; a result for a group that is no longer current is dropped.
 */
suspend fun ChannelRepository.reloadCurrentGroup() {
    val group = currentGroup ?: return
    val previous = channelState.value.associateBy { it.channel.id }
    isRefreshing = true
    val items = try {
        withContext(coroutineContext) {
            val all = database.playlistDao().getAll()
            loadedPlaylists = all
            val playlistIds = all.map { it.id }
            if (playlistIds.isEmpty()) emptyList()
            else database.channelDao().getChannelsInGroupForPlaylists(playlistIds, group)
                .map { ChannelItem(it, previous[it.id]?.epgEntry) }
        }
    } finally {
        isRefreshing = false
    }
    if (currentGroup == group) {
        channelState.value = items
    }
}
