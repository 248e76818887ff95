/*
 * Starts the target channel through the playback manager, resuming its saved position, then posts
 * a seek to positionMs one second later.
 */
package unnamed

import com.drasatix.player.MainActivity

class ChannelPlaybackRestorer(
    private val activity: MainActivity,
    private val targetChannel: Channel,
    private val positionMs: Long
) {
    fun run() {
        activity.playbackManager.playItem(
            item = targetChannel, useSavedPosition = true, isManualSelection = true, saveCurrent = true
        )
        activity.mainHandler.postDelayed(DelayedSeekRunnable(activity, positionMs, 1), 1000)
    }
}
