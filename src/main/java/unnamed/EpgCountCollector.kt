/*
 * For each playlist, counts its EPG rows for the UI from the database as of one shared timestamp,
 * and checks whether that playlist's unique WorkManager job is running. It then tallies the
 * matcher's name-cache entries per playlist and hands all three maps to the EpgAdapter on the main
 * thread. Every map is keyed by playlist id.
 */
package unnamed

import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistSettingsController.collectEpgCounts(playlists: List<PlaylistEntity>) {
        val nowMs = System.currentTimeMillis()
        val epgCountMap = mutableMapOf<Long, Int>()
        val epgSyncMap  = mutableMapOf<Long, Boolean>()

        for (playlist in playlists) {
            val pid = playlist.id
            epgCountMap[pid] = database.channelDao().getEpgCountForUiByPlaylist(pid, nowMs)

            epgSyncMap[pid] = try {
                val wm    = WorkManager.getInstance(activity)
                // get() blocks until WorkManager answers, and any exception counts as not running.
                // A job that is only enqueued or has finished also counts as false.
                val infos = wm.getWorkInfosForUniqueWork("epg_sync_$pid").get()
                infos?.isNotEmpty() == true && infos.any { it.state == WorkInfo.State.RUNNING }
            } catch (e: Exception) { false }
        }

        // ── Matched-Counts aus dem In-Memory-Cache des EpgMatcher (kein DB) ──
        // Je Cache-Eintrag zählt die Playlist des ersten Treffers.
        val exactMap = EpgMatcher.getExactMap()
        val nameCache = EpgMatcher.getNameCache()
        val allCountMap = mutableMapOf<Long, Int>()

        for ((_, ms) in nameCache) {
            if (ms.second.isNotEmpty()) {
                val pid = ms.second.first().sourcePlaylistId
                allCountMap[pid] = (allCountMap[pid] ?: 0) + 1
            }
        }

        // ── Ergebnisse auf dem Main-Thread an den Adapter übergeben ──
        withContext(Dispatchers.Main) {
            // If the list has no EpgAdapter, nothing is updated and the computed maps are dropped.
            val playlistAdapter = viewBinding.settingsBinding.epgSourcesList.adapter as? EpgAdapter ?: return@withContext
            playlistAdapter.dbCounts = epgCountMap
            playlistAdapter.syncStates  = epgSyncMap
            // Keyed by playlist id, as EpgAdapter reads cacheSizes.
            playlistAdapter.cacheSizes  = allCountMap
            // All rows are redrawn, since any playlist's counts may have changed.
            playlistAdapter.notifyDataSetChanged()
        }
    }
