/*
 * Refreshes recordings and reloads the groups. The channel list is then reloaded only when a
 * profile is set and the current category equals or starts with the recordings group name. Any
 * exception, including one from a null view model, is ignored.
 */
package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

internal class RecordingGroupRefreshJob(
    private val activity: MainActivity,
) {
    fun run() {
        try {
            activity.viewModel!!.refreshRecordings()
            activity.groupState?.loadGroups2()
            val recGroup = activity.getString(R.string.group_recordings)
            val currentCat = activity.groupState?.currentCategory
            if (currentCat != null && (currentCat == recGroup || currentCat.startsWith(recGroup))) {
                if (activity.currentProfile != null) activity.loadChannels(-1)
            }
        } catch (_: Exception) {
            // Best-effort group refresh: Exceptions ignorieren
        }
    }
}
