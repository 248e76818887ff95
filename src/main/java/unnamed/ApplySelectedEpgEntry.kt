/*
 * Toggles a recording for the chosen channel through the activity's session guard, passing only
 * the entry's title.
 */
package unnamed

import com.drasatix.player.MainActivity

private suspend fun applySelectedEpgEntry(activity: MainActivity, selectedChannel: Channel, epgEntry: EpgEntry) {
    activity.sessionGuard.toggleRecording(selectedChannel, epgEntry.title)
}
