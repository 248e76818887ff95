package unnamed

import com.drasatix.player.R

fun ChannelOptionsHandler.renameItem(customName: String?, updatedItem: ChannelItem, item: ChannelItem) {
        if (customName != null) {
            ToastUtils.show(activity, activity.getString(R.string.name_geaendert))
        } else {
            ToastUtils.show(activity, activity.getString(R.string.original_name_wiederhergestellt))
        }


        // Both lists are matched by channel id and replaced with copies, not mutated in place.
        val allIndex = activity.allItems.indexOfFirst {
            it.channel.id == item.channel.id
        }
        // If the item is absent from allItems, that list is left alone and shownItems is still
        // updated.
        if (allIndex != -1) {
            activity.allItems = activity.allItems.toMutableList().apply { set(allIndex, updatedItem) }
        }


        val index = activity.shownItems.indexOfFirst {
            it.channel.id == item.channel.id
        }
        if (index != -1) {
            activity.shownItems = activity.shownItems.toMutableList().apply { set(index, updatedItem) }
            (uiController.channelList.adapter as? ChannelAdapter)?.apply {
                this.channels = activity.shownItems
                notifyItemChanged(index)
            }
        }
        // The player is notified only when the item is currently shown.
        if (index != -1) {
            playerViewModel.onItemChanged(updatedItem)
        }
    }
