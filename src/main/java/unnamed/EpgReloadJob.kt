/*
 * Refreshes the activity view model, then reloads groups when groupState is non-null.
 */
package unnamed

import com.drasatix.player.MainActivity

internal class EpgReloadJob(private val activity: MainActivity) {
    suspend fun run() {
        activity.viewModel.refresh()
        activity.groupState?.loadGroups(-1)
    }
}
