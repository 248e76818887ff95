package unnamed

import kotlinx.coroutines.CoroutineScope

object ChannelsByPlaylistContinuation {

    /**
     * Replaces the stored channels of playlistId with channelsWithIndex when run.
     */
    fun create(
        repository: PlaylistSettingsController,
        playlistId: Long,
        channelsWithIndex: List<Channel>,
    ): suspend CoroutineScope.() -> Any? = {
        repository.database.channelDao().replacePlaylistChannels(playlistId, channelsWithIndex)
    }
}
