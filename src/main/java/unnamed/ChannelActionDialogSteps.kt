package unnamed

/*
 * Main-thread steps of ChannelActionDialog's recording actions (after the database work on IO).
 */

/** After a recording's history was reset and the list reloaded: the focus goes back to its row. */
fun ChannelActionDialog.SelectEntryItem(item: ChannelItem) {
    val index = activity.visibleChannels.indexOfFirst { it.channel.id == item.channel.id }
    activity.focusChannelAt(index, binding.channelsList.adapter)
}

/**
 * After a recording was renamed (customName null = name reset): the shown list is reloaded (the recordings group's rows
 * come from loadChannels, not from the view model's refresh) and the focus goes back to it.
 */
fun ChannelActionDialog.renameChannel(customName: String?) {
    activity.loadChannels(-1, false, false)
    binding.channelsList.requestFocus()
}
