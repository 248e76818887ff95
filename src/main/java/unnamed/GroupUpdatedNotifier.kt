package unnamed

import com.drasatix.player.R

/**
 * Confirms the group update to the user, then reloads the channel list from its first row.
 */
internal suspend fun ChannelActionDialog.notifyGroupUpdated() {
    ToastUtils.showToast(activity, activity.getString(R.string.gruppen_aktualisiert))
    activity.loadChannels(0, false, true)
}
