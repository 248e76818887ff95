/*
 * Pushes a live diff result into the sidebar on the main dispatcher, then logs diff and DB group
 * counts. Any exception is caught and only logged, so the caller carries on.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun liveSidebarUpdateJob(
    result: LiveDiffResult,
    playlistId: Long,
    liveSidebarAffected: hf2
) {
    try {
        // If there is no repository instance, the job returns silently without refreshing or
        // logging.
        val viewModel = ChannelRepository.instance?.get() ?: return
        // withContext suspends until the refresh has finished, so the success log below always
        // comes after it.
        withContext(Dispatchers.Main) {
            refreshLiveSidebar(
                viewModel,
                playlistId,
                result,
                liveSidebarAffected
            )
        }
        if (DebugLog.isEnabled()) {
            DebugLog.log(
                'D',
                "DASH_DEBUG_PLAYLIST",
                "[Playlist] \u26a1 Live-Sidebar-Update getriggert (vor VOD-Phase) \u2014 playlistId=" + playlistId +
                    ", diffGroups=" + result.diffGroups.size +
                    ", dbLiveGroups=" + (result.dbLiveGroups as List<*>).size
            )
        }
    } catch (e: Throwable) {
        if (DebugLog.isEnabled()) {
            DebugLog.log('W', "DASH_DEBUG_PLAYLIST", "[Playlist] Live-Sidebar-Callback fehlgeschlagen: " + e.message)
        }
    }
}
