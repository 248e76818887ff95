/*
 * After a rename or name reset, shows the matching toast and puts updatedItem in place of the
 * entry with the same channel id. This happens in both activity.allChannels and
 * activity.visibleChannels, each rebuilt as a new list. It then refreshes that adapter row and
 * requests a detail reload only when the item was visible.
 */
package unnamed

import com.drasatix.player.R

fun ChannelActionDialog.renameItem(customName: String?, updatedItem: ChannelItem, item: ChannelItem) {
        if (customName != null) {
            ToastUtils.show(activity, activity.getString(R.string.name_geaendert))
        } else {
            ToastUtils.show(activity, activity.getString(R.string.original_name_wiederhergestellt))
        }


        val allIndex = activity.allChannels.indexOfFirst {
            it.channel.id == item.channel.id
        }
        if (allIndex != -1) {
            activity.allChannels = activity.allChannels.toMutableList().apply { set(allIndex, updatedItem) }
        }


        val index = activity.visibleChannels.indexOfFirst {
            it.channel.id == item.channel.id
        }
        if (index != -1) {
            activity.visibleChannels = activity.visibleChannels.toMutableList().apply { set(index, updatedItem) }
            (uiController.b.channelsList.adapter as? ChannelAdapter)?.apply {
                // The adapter must get the new list reference before notifyItemChanged, since it
                // still holds the list that was just replaced.
                this.channels = activity.visibleChannels
                notifyItemChanged(index)
            }
        }
        if (index != -1) {
            playerViewModel.requestDetailLoad(updatedItem)
        }
    }
