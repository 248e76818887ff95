/*
 * Passes the channel and title on to the session guard's toggleRecording.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun playChannelWithTitle(activity: MainActivity, playingCh: Channel, title: String) {
    activity.sessionGuard.toggleRecording(playingCh, title)
}
