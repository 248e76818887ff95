package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Playback falls back after the playlist [playlistId], whose channel was playing, was removed or
 * decombined: the first channel of the first remaining combined playlist plays instead
 * (ChannelFallbackPlay); when no other playlist has a channel, playback stops and the main
 * screen is reset (stopPlaybackAndReset). Either way the main screen then reloads its lists.
 */
suspend fun PlaylistSettingsController.fallbackAfterRemoval(playlistId: Long) {
    var fallback: Channel? = null
    for (playlist in database.playlistDao().getAll()) {
        if (playlist.id == playlistId || !playlist.isCombined) continue
        fallback = database.channelDao().getChannelsForPlaylist(playlist.id).firstOrNull()
        if (fallback != null) break
    }
    withContext(Dispatchers.Main) {
        if (fallback != null) {
            ChannelFallbackPlay(this@fallbackAfterRemoval, fallback)
        } else {
            stopPlaybackAndReset(activity)
            notifier.invoke(true, null)
        }
    }
}
