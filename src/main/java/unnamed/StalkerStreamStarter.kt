package unnamed

import android.view.View

/**
 * Main-thread end of ResolveStreamUrl: hides the loading indicator and starts the stream with the
 * resolved play URL. startStream refuses channels whose own url is a virtual stalker/xtream link,
 * so the stream is started for a copy of the channel that carries the resolved URL. When no URL
 * could be resolved, nothing is started and the failure is logged.
 */
internal class StalkerStreamStarter(
    private val resolvedUrl: String?,
    private val playlist: PlaylistEntity,
    private val channel: Channel,
    private val playbackManager: PlaybackManager2,
    private val urlForThisStream: String,
    private val saveToPrefs: Boolean,
    private val showOverlay: Boolean,
    private val hideMenu: Boolean
) {
    fun invoke() {
        playbackManager.activity.binding.loadingProgress.visibility = View.GONE
        val url = resolvedUrl
        if (url == null) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", "Stalker: keine Play-URL für '${channel.name}' (${urlForThisStream.take(80)}), Playlist '${playlist.name}'")
            }
            return
        }
        // Every field but url (mask1 bit 16) is taken from the channel.
        val resolvedChannel = Channel.`copy$default`(
            channel, 0L, 0L, null, null, url, null, null, null, null, null, null, false, null, null, null,
            false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, 16.inv(), -1
        )
        playbackManager.startStream(resolvedChannel, url, saveToPrefs, showOverlay, hideMenu)
    }
}
