/*
 * Works out the playable URL for a channel and starts the stream with it on the main dispatcher.
 * The channel's playlist is read from the database first; if it is missing, a notice is shown and
 * nothing starts. Ordinary channels get their URL from TokenInjectionContinuation on
 * Dispatchers.IO. Stalker virtual channels go through PlayUrlResolver instead, with one retry
 * after a token refresh.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResolveStreamUrl(
    private val playbackManager: PlaybackManager2,
    private val channel: Channel,
    private val isStalkerVirtual: Boolean,
    private val urlForThisStream: String,
    private val saveToPrefs: Boolean,
    private val showOverlay: Boolean,
    private val hideMenu: Boolean
) : suspend () -> Unit {

    override suspend fun invoke() {
        val playlist = playbackManager.activity.database.playlistDao().getPlaylistById(channel.playlistId)
        if (playlist == null) {
            withContext(Dispatchers.Main) { playbackManager.showPlaylistNotFound() }
            return
        }

        val ref = object { var url: String? = null }
        if (!isStalkerVirtual) {
            // injectToken supplies the block that withContext runs on the IO dispatcher; the
            // block's result becomes the URL.
            ref.url = withContext(Dispatchers.IO, TokenInjectionContinuation.injectToken(playlist, channel.url))
        } else {
            ref.url = PlayUrlResolver.resolvePlayUrl(channel, playlist, DialogUtils.httpClient())
        }

        // The retry happens at most once, and only for virtual Stalker channels whose first
        // resolution returned null.
        if (ref.url == null && isStalkerVirtual) {
            val baseUrl = playlist.url ?: ""
            val mac = playlist.mac ?: ""
            // A null playlist url or mac is passed on as an empty string.
            val account = StalkerPortal.resolvePortalUrl(baseUrl, mac)
            // If no portal account is found, there is no retry and the URL stays null.
            if (account != null) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "🔄 Stalker Retry: Token refresh + erneuter resolvePlayUrl")
                }
                StalkerPortal.refreshToken(account, mac)
                ref.url = PlayUrlResolver.resolvePlayUrl(channel, playlist, DialogUtils.httpClient())
            }
        }

        // The starter is called with whatever URL came out, null included.
        withContext(Dispatchers.Main) {
            StalkerStreamStarter(ref.url, playlist, channel, playbackManager, urlForThisStream, saveToPrefs, showOverlay, hideMenu).invoke()
        }
    }
}
