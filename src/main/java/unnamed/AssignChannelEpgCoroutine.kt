/*
 * Refreshes the EPG for one channel after an assignment. The view model call runs on the IO
 * dispatcher, and its result goes to UpdateItemCoroutine on the main dispatcher so the list item
 * is updated from the UI thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssignChannelEpgCoroutine(
    private val outer: ChannelActionDialog,
    private val item: ChannelItem
) {
    suspend fun run() {
        val channel = item.channel
        if (DebugLog.isEnabled()) {
            DebugLog.log(
                'D',
                "DASH_DEBUG_EPG",
                "[EPG-ASSIGN] onAssigned → refreshSingleChannelEpg v2 für '${channel.name}' (id=${channel.id})"
            )
        }
        val result = withContext(Dispatchers.IO) {
            outer.viewModel.refreshSingleChannelEpg(channel.id, channel.group)
        }
        withContext(Dispatchers.Main) {
            UpdateItemCoroutine(outer, result, item).run()
        }
    }
}
