/*
 * Deletes a recording on the IO dispatcher, refreshes the fragment's view model, then passes the
 * outcome and item to the fragment on the main thread.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun recordingStatusUpdate(fragment: ChannelActionDialog, recordingId: Long, item: ChannelItem) {
    // Any exception during deletion, including a non-Boolean result failing the cast, yields
    // false.
    val booleanValue = try {
        val activity: MainActivity = fragment.activity
        val deleted = withContext(Dispatchers.IO) {
            deleteRecordingEntry(activity, recordingId)
        }
        deleted as Boolean
    } catch (exception: Exception) {
        false
    }

    val repository = fragment.viewModel
    val value = ChannelRepository.Get
    repository.refresh()

    withContext(Dispatchers.Main) {
        fragment.recordingDeleteCoroutine(booleanValue, item)
    }
}
