package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the channels of the playing channel's group from the enabled playlists
 * (plus the current one) and hands them to the panel on the main thread.
 */
suspend fun channelNavigation(view: EpgPanel, playingChannel: Channel, up: Boolean) {
    val allPlaylists = view.activity.playlistDao().getAll()
    // The current playlist is included even when it is disabled.
    val activePlaylistIds = allPlaylists.filter { it.isEnabled || it.id == view.playlist.id }.map { it.id }
    val activePlaylistEntity = allPlaylists.firstOrNull { it.id == view.playlist.id }
    // Falls back to sort order 0 when the current playlist is not among the stored ones.
    val playlistSortOrder = activePlaylistEntity?.sortOrder ?: 0

    val channels = view.repository.getChannelsFor(activePlaylistIds, playingChannel.group, playlistSortOrder)
    
    // The panel is updated only on the main thread.
    withContext(Dispatchers.Main) {
        applyChannels(view, up, playingChannel, channels)
    }
}
