package unnamed

import kotlinx.coroutines.Dispatchers

import com.drasatix.player.MainActivity

/**
 * Refreshes the token of the channel's playlist, then continues on the main thread.
 */
class TokenRefreshCoroutine(private val currentChannel: Channel, private val playbackManager: PlaybackManager, private val activity: MainActivity) {

    suspend fun run() {
        try {
            // Lookup and token failures are only logged; the channel refresh below runs in every
            // case.
            val playlist = activity.database.favoriteDao().findById(
                currentChannel.playlistId
            )
            if (playlist != null) {
                // A playlist without a server URL uses an empty string.
                val serverUrl = playlist.serverUrl ?: ""
                val freshToken = StalkerPortal.fetchAccount(
                    playlist.username,
                    serverUrl
                )
                // The token is refreshed only when an account fetch returns one.
                if (freshToken != null) {
                    StalkerPortal.refreshToken(freshToken, serverUrl)
                }
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive) {
                SupportLogger.log(
                    'E',
                    "DASH_DEBUG_PLAYBACK",
                    "🔄 Token-Refresh fehlgeschlagen: ${e.message}"
                )
            }
        }
        withContext(Dispatchers.Main) {
            StalkerChannelRefresh(
                currentChannel,
                null,
                playbackManager,
                activity
            ).run()
        }
    }
}
