/*
 * After an EPG assignment, shows a success toast, swaps the updated item into the activity's
 * visible and full channel lists by matching channel id, refreshes that adapter row and asks the
 * view model to load details for it.
 */
package unnamed

import com.drasatix.player.R

import java.util.ArrayList

class UpdateItemCoroutine(
    private val fragment: ChannelActionDialog,
    private val updatedItem: ChannelItem?,
    private val item: ChannelItem
) {
    suspend fun run() {
        val activity = fragment.activity
        ToastUtils.showToast(activity, activity.getString(R.string.epg_erfolgreich_zugewiesen))

        // With a null updatedItem only the toast is shown.
        updatedItem?.let { newItem ->
            val list = activity.visibleChannels

            val index = list.indexOfFirst { it.channel.id == item.channel.id }

            // If the channel is not in the visible list, no list or adapter changes, yet the
            // detail load below still runs.
            if (index >= 0) {
                val newList = ArrayList(list)
                newList[index] = newItem
                activity.visibleChannels = newList

                // Auch allChannels aktualisieren
                val oldAll = activity.allChannels
                val newAll = ArrayList(oldAll)
                val allIndex = newAll.indexOfFirst { it.channel.id == item.channel.id }
                // Both lists are copied and reassigned rather than edited in place; a channel
                // missing from allChannels leaves that copy unchanged.
                if (allIndex >= 0) newAll[allIndex] = newItem
                activity.allChannels = newAll

                (fragment.binding.channelsList.adapter as? ChannelAdapter)?.let { adapter ->
                    adapter.channels = activity.visibleChannels
                    adapter.notifyItemChanged(
                        index
                    )
                }
            }

            // Aktualisierten Kanal an das ViewModel weitergeben
            fragment.playerViewModel.requestDetailLoad(newItem)
        }
    }
}
