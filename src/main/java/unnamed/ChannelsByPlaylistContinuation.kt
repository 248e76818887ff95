package unnamed

import kotlinx.coroutines.CoroutineScope

object ChannelsByPlaylistContinuation {

    /**
     * Replaces the stored channels of playlistId with channelsWithIndex when run. Gives (added,
     * updated, removed): entries whose URL was not stored, stored URLs with another content hash,
     * and stored URLs that the new list lacks.
     */
    fun create(
        repository: RemoteApiServer,
        playlistId: Long,
        channelsWithIndex: List<Channel>,
    ): suspend CoroutineScope.() -> Any? = {
        val old = repository.database.channelDao().getChannelsForPlaylist(playlistId).associateBy { it.url }
        val urls = channelsWithIndex.mapTo(HashSet()) { it.url }
        repository.database.channelDao().replacePlaylistChannels(playlistId, channelsWithIndex)
        val updated = channelsWithIndex.count { c -> old[c.url]?.let { it.contentHash != c.contentHash } == true }
        Triple(channelsWithIndex.count { it.url !in old }, updated, old.keys.count { it !in urls })
    }
}
