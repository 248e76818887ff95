/*
 * Re-runs EPG matching for one cached group's channels and writes the matched list back into
 * repo.groupChannels. It hands the list to the UI on the main thread only if that group is still
 * selected and shown.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

//==========================================================
// Lifecycle — BG-EPG-Refresh
//==========================================================

private suspend fun bgEpgRefreshCoroutine(repo: ChannelRepository, group: String, playlistIds: List<Long>, offsetHours: Int, epgScope: CoroutineScope) {
        val startMs = System.currentTimeMillis()
        // A group with no cached channels ends the refresh at once.
        val groupChannels = repo.groupChannels[group] ?: return
        val chs = groupChannels.map { it.channel }

        val matched = repo.epgMatcher().processBatch(offsetHours, chs, playlistIds)
        // If the scope was cancelled during matching, the result is dropped before the cache is
        // touched.
        if (!epgScope.isActive) return

        repo.groupChannels[group] = matched
        val epgCount = matched.count { it.epgInfo != null }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_VM", "[ViewModel] ✅ BG EPG-Refresh für '$group': $epgCount/${matched.size} mit EPG (${System.currentTimeMillis() - startMs}ms)")
        }

        // An empty current list gives null here, which never equals group, so the UI is left
        // alone.
        if (repo.selectedGroup == group && (repo.currentChannels.value.firstOrNull()?.channel?.groupName == group) && epgScope.isActive) {
            withContext(Dispatchers.Main) { epgChannelSaver(repo, matched) }
        }
    }
