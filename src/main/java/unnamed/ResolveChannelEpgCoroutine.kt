package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Looks up the playlist of the given channel and continues on the main thread.
 */
suspend fun resolveChannelEpg(playbackManager: PlaybackManager2, channel: Channel) {
    val currentPlaylist = playbackManager.activity.database.playlistDao().findById(channel.playlistId)
    // Both branches switch to the Main dispatcher; a missing playlist leads to autoVpnDisconnect
    // instead of playback.
    if (currentPlaylist != null) {
        withContext(Dispatchers.Main) {
            playlistPlayJob(playbackManager, currentPlaylist)
        }
    } else {
        withContext(Dispatchers.Main) {
            autoVpnDisconnect(playbackManager.activity)
        }
    }
}
