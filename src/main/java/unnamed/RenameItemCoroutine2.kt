/*
 * Stores a user-entered channel name in the database and puts an updated copy of the item into the
 * view model. It then updates the UI on the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameItemCoroutine2(
    private val newName: String,
    private val item: ChannelItem,
    private val owner: ChannelActionDialog,
) {

    suspend fun run() {
        // an empty name or the channel's own name is stored as null
        val effectiveName = newName.ifEmpty { null }?.takeIf { !StringUtils.areEqual(newName, item.channel.name) }
        // The database is written first; the in-memory item is then rebuilt with copy() and stored
        // under its group, leaving the original item object unchanged.
        owner.database.channelDao().updateCustomName(item.channel.id, effectiveName)
        val updated = item.channel.copy(customName = effectiveName)
        val updatedItem = item.copy(channel = updated)
        owner.viewModel.set(item.channel.group, updatedItem)
        owner.viewModel.refresh()
        // The UI step switches to Dispatchers.Main and receives the effective name, the updated
        // item and the original item.
        withContext(Dispatchers.Main) {
            owner.renameItem(effectiveName, updatedItem, item)
        }
    }
}
