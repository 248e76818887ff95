package unnamed

import com.drasatix.player.R

/**
 * Confirms the group update to the user, then refreshes activity state with 0.
 */
internal suspend fun ChannelActionDialog.notifyGroupUpdated() {
    ToastUtils.showToast(activity, activity.getString(R.string.gruppen_aktualisiert))
    refreshActivityState(0)
}
