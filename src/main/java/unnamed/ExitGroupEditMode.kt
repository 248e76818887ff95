/*
 * Leaves group edit mode by selecting the focused group, showing a notice and starting the first
 * visible channel, if there is one.
 */
package unnamed

import com.drasatix.player.R

internal suspend fun exitGroupEditMode(nav: GridNavigator, focusedPos: Int) {
        // Awaited first, so pending toggle jobs finish before the group selection changes.
        nav.activity.groupState.awaitToggleJobs()
        nav.activity.selectGroup(focusedPos)
        AppUtils.show(nav.activity, nav.activity.getString(R.string.gruppen_bearbeitungsmodus_beendet))
        if (nav.activity.visibleChannels.isNotEmpty()) {
            nav.activity.playChannel(nav.activity.visibleChannels[0].channel, false)
        }
    }
