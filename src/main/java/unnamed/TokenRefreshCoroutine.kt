package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.drasatix.player.MainActivity

/**
 * Refreshes the token of the channel's playlist, then continues on the main thread.
 */
class TokenRefreshCoroutine(private val currentChannel: Channel, private val playbackManager: PlaybackManager2, private val activity: MainActivity) {

    suspend fun run() {
        try {
            // Lookup and token failures are only logged; the channel refresh below runs in every
            // case.
            val playlist = activity.database.playlistDao().getPlaylistById(
                currentChannel.playlistId
            )
            if (playlist != null) {
                // A playlist without a server URL uses an empty string.
                val serverUrl = playlist.url ?: ""
                val mac = playlist.mac ?: ""
                val portalUrl = StalkerPortal.resolvePortalUrl(serverUrl, mac)
                // The token is refreshed only when the portal resolves.
                if (portalUrl != null) {
                    StalkerPortal.refreshToken(portalUrl, mac)
                }
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'E',
                    "DASH_DEBUG_PLAYBACK",
                    "🔄 Token-Refresh fehlgeschlagen: ${e.message}"
                )
            }
        }
        withContext(Dispatchers.Main) {
            // Replay: the channel is resolved again with the fresh token.
            playbackManager.playItem(currentChannel, false, true, true)
        }
    }
}
