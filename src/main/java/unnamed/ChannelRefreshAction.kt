package unnamed

import com.drasatix.player.MainActivity

class ChannelRefreshAction(
    private val mainAct: MainActivity,
    private val currentCh: Channel,
    private val playbackManager: PlaybackManager
) {

    /**
     * Only a stream URL starting with "stalker_" is replayed through playItem. Any other URL, or
     * none, restarts the existing player from window 0, position 0.
     */
    suspend fun invoke() {
        val url = mainAct.streamManager.streamUrl?.takeIf { it.startsWith("stalker_") }

        if (url != null) {
            // Stalker streams are played again through the stream manager with the current stream URL
            val stalkerUrl = url
            mainAct.streamManager.playItem(currentCh.copy(url = stalkerUrl), false, false, false)
        } else {
            // Other streams: reset window index and position, then re-attach the existing player
            val exo = playbackManager.playbackController.player ?: return
            // Reached only when a player exists; otherwise the method returns without change.
            playbackManager.playbackController.windowIndex = 0
            playbackManager.playbackController.positionMs = 0L
            playbackManager.playbackController.attachPlayer(exo)
        }
    }

}
