package unnamed

import com.drasatix.player.MainActivity

/**
 * Prepares playback of [c] on [activity].
 */
suspend fun loadChannelPlayback(activity: MainActivity, c: Channel) {
    // Delegates entirely to the activity; nothing else happens here.
    activity.preparePlayback(c)
}
