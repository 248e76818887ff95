/*
 * Plays the given channel through the stream manager, and a null channel does nothing.
 */
package unnamed

import com.drasatix.player.MainActivity

internal suspend fun triggerChannelTune(targetChannel: Channel?, activity: MainActivity) {
    if (targetChannel != null) {
        activity.streamManager.playItem(targetChannel, true, true, true)
    }
}
