/*
 * Runs MainActivityChannelAction through withCoroutineContext on ioDispatcher, then passes its
 * result and the playlist timeshift to showOverlay.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun channelSelectLoader(channel: Channel, activity: MainActivity) {
    val freshNow = withCoroutineContext(
        ioDispatcher,
        MainActivityChannelAction(channel, null, activity),
    )
    activity.overlayManager.showOverlay(channel, freshNow, activity.playlistTimeshiftMs, false)
}
