/*
 * Waits two seconds and refreshes the playlists through the activity's channel repository. It then
 * rebuilds the group list on the main thread from the given sorted groups and key.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun delayedRefreshCoroutine(g: GroupListManager, activeSortedIds: List<Long>, offsetHours: Int, keywords: List<String>, sortedGroups: List<GroupIndexEntry>, activeIdsKey: String) {
        // 2s warten
        delay(2000)
        val cr = g.activity.channelRepository
        cr.refreshPlaylists(offsetHours, activeSortedIds, keywords)
        withContext(Dispatchers.Main) {
            g.updateGroupList(sortedGroups, activeIdsKey)
        }
    }
