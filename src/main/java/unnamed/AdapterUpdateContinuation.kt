/*
 * Builds a coroutine block that swaps the adapter's channel list, channel-number map and
 * duplicate-name set for the new values, then dispatches the precomputed diff so the adapter
 * rebinds only changed rows.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

object AdapterUpdateContinuation {

    fun create(
        adapter: ChannelAdapter,
        newItems: List<ChannelItem>,
        newChannelNumbers: Map<Long, Int>,
        newDuplicates: Set<String>,
        diffResult: androidx.recyclerview.widget.DiffUtil.DiffResult,
    ): suspend CoroutineScope.() -> Unit = {
        adapter.channels = newItems
        adapter.channelNumbers.clear()
        adapter.channelNumbers.putAll(newChannelNumbers)
        adapter.duplicateNames = newDuplicates
        diffResult.dispatchUpdatesTo(adapter)
    }
}
