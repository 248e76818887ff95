package unnamed

import com.drasatix.player.R

/**
 * Confirms the group update to the user, then reloads the channel list from its first row.
 */
internal suspend fun ChannelActionDialog.notifyGroupUpdated() {
    ToastUtils.showToast(activity, activity.getString(R.string.gruppen_aktualisiert))
    activity.loadChannels(0, false, true)
    // The group rows read the custom names when bound, so all of them are bound again.
    (binding.groupsList.adapter as? GroupListAdapter)?.notifyDataSetChanged()
}
