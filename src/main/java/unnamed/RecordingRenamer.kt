/*
 * Saves a recording's custom name, then refreshes channels and applies the rename on the main
 * thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelActionDialog.renameRecording(newName: String, item: ChannelItem, recordingId: Long) {
    // An empty name, or one equal to the channel name, clears the custom name to null.
    val actualCustomName = if (newName.isEmpty() || newName == item.channel.name) null else newName
    
    try {
        database.recordingDao().updateCustomNameAtomic(recordingId, actualCustomName)
    } catch (e: Exception) {}

    viewModel.refreshChannels()
    withContext(Dispatchers.Main) {
        this@renameRecording.renameChannel(actualCustomName)
    }
}
