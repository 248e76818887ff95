/*
 * Loads a channel group off the main thread and shows it: it reads all playlists, keeps the
 * combined ones plus the profile's selected one, stores their ids and the selected playlist's EPG
 * offset on the activity, and fetches the group's items through the view model. Unless the call
 * came from scrolling or radar mode is on, it also recounts the group and rebuilds the global
 * number index, using the view model's caches when both hold the key. Items are put in the saved
 * channel order, filtered for visibility and handed to the UI on the main dispatcher. For type 2
 * playlists that use provider EPG and lack EPG for this group, it pauses the background preload,
 * starts a lazy EPG loader, and republishes the list while EPG entries arrive and once more when
 * loading ends. Then it restarts the preload for those playlists.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * IO phase of loadChannels(): loads the visible playlists and the channels of the group,
 * hands them to the UI and, for portal playlists, keeps refreshing the EPG while the group is shown.
 */
class LoadChannelsCoroutine(
    private val activity: MainActivity,
    private val group: String,
    private val fromScroll: Boolean
) {
    suspend fun run() {
        val startMessage = "IO-Coroutine START group='" + activity.getCurrentGroup() + "'"
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_TRACE", "[loadChannels-IO] " + startMessage + " | thread=" + PerfLog.threadName() + " t=" + SystemClock.elapsedRealtime())
        // Returns before any query, so nothing on the activity is changed when the profile or
        // database is not set yet.
        if (activity.currentProfile == null || activity.database == null) {
            if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG", "[loadChannels] \u26a0\ufe0f Aufruf vor vollst\u00e4ndiger Init \u2014 abgebrochen")
            return
        }
        val viewModel = activity.viewModel
        val allPlaylists = activity.database.playlistDao().getAll()

        // Combined playlists are always kept; with playlist 1 combined, 2 selected and 3 neither,
        // ids becomes [1, 2].
        val enabledPlaylists = allPlaylists.filter { it.isCombined || it.id == activity.currentProfile.selectedPlaylistId }
        val ids = enabledPlaylists.map { it.id }
        activity.visiblePlaylistIds = ids

        // Falls back to 0 when the selected playlist is missing; an offset of 2 hours gives
        // 7_200_000 ms below.
        val timeshift = allPlaylists.firstOrNull { it.id == activity.currentProfile.selectedPlaylistId }?.epgOffsetHours ?: 0
        // Sorting makes the key independent of playlist order: [3, 1] and [1, 3] both give "1_3".
        val groupKey = ids.sorted().joinToString("_")
        activity.playlistTimeshiftMs = timeshift * 3_600_000L

        val t0 = System.currentTimeMillis()
        val items = viewModel.loadGroupPaged(ids, group, timeshift)
        if (DebugLog.isActive()) {
            DebugLog.log('D', "DASH_DEBUG", "[PERF] loadChannels: loadGroupPaged in ${System.currentTimeMillis() - t0}ms (${items.size} Kanaele)")
        }

        // Portal playlists without their own EPG URL, whose EPG is loaded separately
        val epgRegistry = if (activity.getCurrentGroup() == group)
            // Left empty when the user has already moved to another group, which makes the method
            // return before any EPG work.
            allPlaylists.filter { it.type == 2 && it.epgUrl.isNullOrBlank() && it.useProviderEpg && it.id in ids }
        else emptyList()

        val radarLoading = viewModel.isRadarMode || viewModel.isRadarLoading
        // Scroll-triggered loads and radar loading skip the recount and the index rebuild.
        if (!fromScroll && !radarLoading) {
            val tRefresh = System.currentTimeMillis()
            viewModel.refresh()

            var cacheHit = false
            if (!viewModel.isRefreshing && !viewModel.isRadarLoading && !viewModel.isRadarMode) {
                val idsKey = ids.sorted().joinToString("_")
                // The count cache is keyed by ids plus group, the number cache by ids alone, e.g.
                // "1_3_News" and "1_3".
                cacheHit = viewModel.countCache.containsKey(idsKey + "_" + group) && viewModel.numberCache.containsKey(idsKey)
            }
            if (cacheHit) {
                // No preloaded query result is passed here; the cached counts are expected to be
                // enough.
                countGroupItems(viewModel, group, groupKey + "_" + group, null, activity.database, ids, activity.recordingPrefs, groupKey)
                GlobalNumberIndexBuilder(viewModel, activity.recordingPrefs, activity.database, ids, groupKey).build()
                if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG", "[PERF] loadChannels: DB-Queries (offset+index) \u26a1 Cache-Hit, 0 DB-Queries (" + (System.currentTimeMillis() - tRefresh) + "ms)")
            } else {
                // Without a cache hit, the preloaded query data is built and passed on to the
                // group count.
                val recordingInfo = PreloadGroupQueryLoader(ids, viewModel, activity.database)
                countGroupItems(viewModel, group, groupKey + "_" + group, recordingInfo, activity.database, ids, activity.recordingPrefs, groupKey)
                GlobalNumberIndexBuilder(viewModel, activity.recordingPrefs, activity.database, ids, groupKey).build()
                if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG", "[PERF] loadChannels: DB-Queries (offset+index) in " + (System.currentTimeMillis() - tRefresh) + "ms")
            }
        }

        // Drops the result if another group was selected while loading.
        if (activity.getCurrentGroup() != group) return

        val savedOrderList = activity.recordingPrefs.getChannelOrder(groupKey, group)
        // "ViP" keeps the loaded order. Ids missing from the saved order sort last with
        // Int.MAX_VALUE, and the stable sort keeps their loaded order: saved ["7","3"] with items
        // 3, 5, 7 gives 7, 3, 5.
        val sortedItems = if (group != "ViP" && savedOrderList.isNotEmpty()) {
            val indexMap = savedOrderList.withIndex().associate { (i, key) -> key to i }
            items.sortedBy { indexMap[it.channel.id.toString()] ?: Int.MAX_VALUE }
        } else items

        // In radar mode empty entries are kept in the visible list.
        val includeEmpty = viewModel.isRadarLoading || viewModel.isRadarMode
        val visibilityProps = GroupVisibilityHelper.filterVisibleItems(sortedItems, allPlaylists, ids, activity.recordingPrefs.isHideSeparators, includeEmpty)
        withContext(Dispatchers.Main) {
            updateChannelList(activity, group, sortedItems, visibilityProps, allPlaylists, includeEmpty)
        }

        if (epgRegistry.isEmpty() || activity.getCurrentGroup() != group) return
        // Radar header rows are not real channels and are left out of the EPG check.
        val distinctProviders = items.filter { it.channel.url != "RADAR_HEADER" }.map { it.channel }
        val needsPortalEpg = epgRegistry.any { meta ->
            val hasActiveChannels = distinctProviders.any { it.playlistId == meta.id }
            // EPG counts as loaded per playlist and group, keyed like "12_News".
            hasActiveChannels && !EpgCache.loadedKeys.contains(meta.id.toString() + "_" + group)
        }
        if (!needsPortalEpg) return
        // The preload is stopped before the lazy loader starts, so the two do not run side by
        // side.
        EpgCache.stopBackgroundPreload()

        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] \u23f8\ufe0f Background-Preload gestoppt \u2192 Priorit\u00e4t f\u00fcr '" + group + "'")
        // Passed to the loader; the poll loop below stops once it reads true.
        val epgDone = AtomicBoolean(false)
        // Runs in the activity's lifecycle scope on IO, beside this coroutine, which polls
        // meanwhile.
        val epgJob = activity.lifecycleScope.launch(Dispatchers.IO) {
            stalkerEpgLazyLoader(epgRegistry, distinctProviders, group, activity, epgDone)
        }

        // Poll every 2s and update the list whenever more channels have EPG data
        var lastEpgCount = 0
        // Ends when the loader is done or the user switches group; the check after the delay
        // catches a switch during the wait.
        while (!epgDone.get() && activity.getCurrentGroup() == group) {
            delay(2000L)
            if (activity.getCurrentGroup() != group) break
            // Reloaded with the EPG entries stored so far.
            val refreshed = viewModel.loadGroupPaged(ids, group, timeshift)
            val epgCount = refreshed.count { it.epgEntry != null }
            // Republishes only when more items have EPG: going from 0 to 12 updates the list, 12
            // to 12 does not.
            if (epgCount > lastEpgCount) {
                val savedOrder = activity.recordingPrefs.getChannelOrder(groupKey, group)
                val sortedRefreshed = if (group != "ViP" && savedOrder.isNotEmpty()) {
                    val indexMap = savedOrder.withIndex().associate { (i, key) -> key to i }
                    refreshed.sortedBy { indexMap[it.channel.id.toString()] ?: Int.MAX_VALUE }
                } else refreshed
                val expanded = viewModel.isRadarLoading || viewModel.isRadarMode
                val refreshedProps = GroupVisibilityHelper.filterVisibleItems(sortedRefreshed, allPlaylists, ids, activity.recordingPrefs.isHideSeparators, expanded)
                withContext(Dispatchers.Main) {
                    updateChannelList(activity, group, sortedRefreshed, refreshedProps, allPlaylists, expanded)
                }
                lastEpgCount = epgCount
            }
        }
        // Waits for the loader even when the loop ended because the group changed.
        epgJob.join()

        // A last reload picks up entries stored after the final poll.
        if (activity.getCurrentGroup() == group) {
            val finalItems = viewModel.loadGroupPaged(ids, group, timeshift)
            if (finalItems != null) {
                val savedOrder = activity.recordingPrefs.getChannelOrder(groupKey, group)
                val sortedFinal = if (group != "ViP" && savedOrder.isNotEmpty()) {
                    val indexMap = savedOrder.withIndex().associate { (i, key) -> key to i }
                    finalItems.sortedBy { indexMap[it.channel.id.toString()] ?: Int.MAX_VALUE }
                } else finalItems
                val expanded = viewModel.isRadarLoading || viewModel.isRadarMode
                val finalProps = GroupVisibilityHelper.filterVisibleItems(sortedFinal, allPlaylists, ids, activity.recordingPrefs.isHideSeparators, expanded)
                withContext(Dispatchers.Main) {
                    updateChannelList(activity, group, sortedFinal, finalProps, allPlaylists, expanded)
                }
            }
        }

        // Resume the background preload for the portal playlists
        for (meta in epgRegistry) {
            // Restarts the preload for each registry playlist whether or not the group is still
            // shown.
            EpgCache.startBackgroundPreload(activity.database, activity.lifecycleScope, meta)
        }
    }
}
