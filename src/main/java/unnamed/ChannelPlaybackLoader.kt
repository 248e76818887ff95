package unnamed

import com.drasatix.player.MainActivity

/**
 * Prepares playback of [c] on [activity] and returns the result.
 */
suspend fun loadChannelPlayback(activity: MainActivity, c: Channel): PlaybackPrep {
    // Delegates entirely to the activity; nothing else happens here.
    return activity.preparePlayback(c)
}
