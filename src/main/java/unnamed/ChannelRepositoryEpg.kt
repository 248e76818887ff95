package unnamed

import kotlinx.coroutines.coroutineScope

/**
 * Re-matches the programmes of the loaded groups against the EPG (EpgRefreshCoroutine, the current
 * group first) and suspends until that pass is done.
 */
suspend fun ChannelRepository.refreshEpg() = coroutineScope {
    EpgRefreshCoroutine(this@refreshEpg, currentGroup).run(this)
}

/**
 * The channel's row after its EPG assignment changed: the stored channel matched against the EPG
 * again (the cached EPG id of the old assignment is dropped first), with its current programme at
 * its playlist's EPG offset. The row is also replaced in the cached group. Null when the channel
 * is gone.
 */
suspend fun ChannelRepository.refreshSingleChannelEpg(channelId: Long, group: String?): ChannelItem? {
    val channel = database().channelDao().getChannelById(channelId) ?: return null
    val playlists = database().playlistDao().getAllPlaylists()
    val offsetHours = playlists.firstOrNull { it.id == channel.playlistId }?.epgOffsetHours ?: 0
    val ids = playlists.filter { it.isEpgCombined || it.id == channel.playlistId }.map { it.id }
    EpgMatcher.channelIdCache.remove(channelId)
    val item = epgMatcher().processBatch(offsetHours, listOf(channel), ids).firstOrNull() ?: ChannelItem(channel, null)
    set(group, item)
    return item
}
