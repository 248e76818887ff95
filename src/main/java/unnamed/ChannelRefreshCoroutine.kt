/*
 * Loads the channel's EPG entry off the main thread, then shows the info overlay.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun channelRefreshCoroutine(ch: Channel, activity: MainActivity) {
    val epgEntry = withContext(Dispatchers.IO, ChannelPlaybackLoader(ch, activity))
    // Throws if overlayManager is still null.
    activity.overlayManager!!.showChannelInfo(ch, epgEntry, activity.playlistTimeshiftMs, activity.player)
}
