/*
 * After history is cleared, shows a confirmation toast and clears the current group if it is the
 * affected one. It then reloads groups and channels.
 */
package unnamed

import com.drasatix.player.R

internal suspend fun clearHistoryAction(
    fragment: ChannelActionDialog,
    currentGroupSafe: String,
) {
    ToastUtils.show(fragment.activity, fragment.activity.getString(R.string.history_cleared))

    if (StringUtils.equal(fragment.activity.currentGroup, currentGroupSafe)) {
        fragment.activity.currentGroup = null
    }

    fragment.activity.groupsController.loadGroups(-1)

    fragment.activity.loadChannels()
}
