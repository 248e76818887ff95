/*
 * Replaces the adapter's channel list, number map and duplicate-name set in one pass while layout
 * of the attached RecyclerView is suppressed. It then reports the change as a full remove followed
 * by a full insert, and re-enables layout shortly afterwards.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class ApplyNewItemsCoroutine(
    private val outer: ChannelAdapter,
    private val newItems: List<ChannelItem>,
    private val newChannelNumbers: Map<Long, Int>,
    private val newDuplicates: Set<String>
) {
    fun run() {
        val rv = outer.recyclerView
        rv?.suppressLayout(true)
        
        // The old size is captured before the swap, because afterwards channels.size reports the
        // new count.
        val oldSize = outer.channels.size
        
        outer.channels = newItems
        outer.channelNumbers.clear()
        outer.channelNumbers.putAll(newChannelNumbers)
        outer.duplicateNames = newDuplicates
        
        try {
            if (oldSize > 0) {
                outer.notifyItemRangeRemoved(0, oldSize)
            }
            if (newItems.isNotEmpty()) {
                outer.notifyItemRangeInserted(0, newItems.size)
            }
        } catch (ex: Throwable) {
            outer.notifyDataSetChanged()
        }
        
        rv?.postDelayed({
            rv.suppressLayout(false)
        }, 50)
    }
}
