package unnamed

import com.drasatix.player.R

/*
 * Main-thread steps of ChannelActionDialog's recording actions (after the database work on IO).
 */

/** After a recording's history was reset and the list reloaded: the focus goes back to its row. */
fun ChannelActionDialog.SelectEntryItem(item: ChannelItem) {
    val index = activity.visibleChannels.indexOfFirst { it.channel.id == item.channel.id }
    activity.focusChannelAt(index, binding.channelsList.adapter)
}

/** After a recording was deleted (or not): the outcome is shown and the focus goes back to the list. */
fun onRecordingDeleted(dialog: ChannelActionDialog, deleted: Boolean, item: ChannelItem) {
    ToastUtils.showToast(dialog.activity, dialog.activity.getString(if (deleted) R.string.rec_delete_success else R.string.rec_delete_failed))
    dialog.binding.channelsList.requestFocus()
}

/**
 * After a recording was renamed (customName null = name reset): the shown list is reloaded (the recordings group's rows
 * come from loadChannels, not from the view model's refresh) and the focus goes back to it.
 */
fun ChannelActionDialog.renameChannel(customName: String?) {
    activity.loadChannels(-1, false, false)
    binding.channelsList.requestFocus()
}
