/*
 * Toggles recording of the selected channel under the EPG entry's title through the activity's
 * session guard.
 */
package unnamed

import com.drasatix.player.MainActivity

class ChannelEpgLoader(
    private val activity: MainActivity,
    private val selectedChannel: Channel,
    private val epgEntry: EpgEntry
) {
    suspend fun run() {
        activity.sessionGuard.toggleRecording(selectedChannel, epgEntry.title)
    }
}
