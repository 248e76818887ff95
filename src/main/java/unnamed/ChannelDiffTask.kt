package unnamed

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background diff of a ChannelAdapter's rows (ChannelAdapter.diffAndUpdate). The diff is computed
 * on the caller's dispatcher; the new list is swapped in and the changes dispatched on Main. After
 * a group change the list starts again at its first row.
 */
class ChannelDiffTask(
    private val newChannels: List<ChannelItem>,
    private val adapter: ChannelAdapter,
    private val groupChanged: Boolean,
    private val oldChannels: List<ChannelItem>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(oldChannels, newChannels, 0))
        withContext(Dispatchers.Main) {
            adapter.channels = newChannels
            // The numbers in front of the names (and typed channel numbers) follow the new rows.
            adapter.rebuildChannelNumbers()
            diffResult.dispatchUpdatesTo(adapter)
            if (groupChanged) {
                adapter.recyclerView?.scrollToPosition(0)
            }
        }
    }
}
