package unnamed

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend lambda body of ChannelActionDialog: resets the history of one item, then updates the UI on the main thread.
internal suspend fun resetHistoryCoroutine(fragment: ChannelActionDialog, item: ChannelItem) {
    try {
        // A cleanup failure is only logged; caches are still invalidated and the item is still
        // removed from the UI.
        fragment.database.channelDao().runCleanupForPlaylist(item.channel.id)
    } catch (e1: Exception) {
        if (DebugLog.isActive()) DebugLog.log(
            'E',
            "DASH_DEBUG_HISTORY",
            "resetHistoryById fehlgeschlagen f\u00fcr id=" + item.channel.id + "\n" + Log.getStackTraceString(
                e1
            )
        )
    }
    val repo = fragment.repository
    repo.cachedItems = null

    // The UI change must run on the main thread.
    withContext(Dispatchers.Main) { HistoryItemRemover(fragment, item).run() }
}
