/*
 * Runs the startup preload of the channel list as one suspending sequence that reads and writes
 * state held by ChannelRepository. It first restores the v2 disk cache. When the quick-fill query
 * returns groups, it starts detached viewModelScope jobs for the EPG phase and two follow-up
 * phases, all of which await the same Deferred. The main path then fills the initial group,
 * precomputes offsets and the global index, warms the EPG matcher, bulk-loads the remaining live
 * groups into the group cache and builds group offsets. It checks scope.isActive between phases,
 * rethrows cancellation, only logs other failures, and saves the disk cache at the end.
 */
package unnamed

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.drasatix.player.database.AppDatabase
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * Preload-Sequenz der Kanalliste: DiskCache v2, Quick-Fill, aktuelle Gruppe,
 * GlobalIndex/Offsets und Bulk-Load aller Live-Gruppen in den groupCache.
 */

class ChannelPreloadJob(
    private val repo: ChannelRepository,
    private val initialGroup: String?,
) {

    /**
     * The given scope is only polled through isActive; returning early does not stop the jobs
     * already launched in viewModelScope, which keep running on their own.
     */
    suspend fun run(scope: CoroutineScope) {
        val t0 = System.currentTimeMillis()

        // The hardware class and device strings are read only while support logging is active, so
        // with logging off this costs nothing.
        if (SupportLogger.isActive()) {
            val hwClass = repo.hwClass()
            val hwInfo = "${Build.MANUFACTURER} ${Build.MODEL} (${Build.DEVICE})"
            SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Start – HW-Klasse: $hwClass ($hwInfo)")
        }

        try {
            // -------------------------------------------------------------------
            // PHASE 0: Legacy-Cleanup & DiskCache v2
            // -------------------------------------------------------------------
            
            val playlists = repo.loadPlaylists()
            // Only combined playlists and the last used one take part; with playlists A
            // (combined), B (id equals lastPlaylistId) and C, playlistIds is [A, B]. An empty list
            // returns before any cache is touched.
            val lastPlaylistId = repo.getSettings().lastPlaylistId
            val relevantPlaylists = playlists.filter { it.isCombined || it.id == lastPlaylistId }
            val playlistIds = relevantPlaylists.map { it.id }
            if (playlistIds.isEmpty()) return

            // The mode falls back to 0 when lastPlaylistId matches no loaded playlist.
            val playlistMode = playlists.firstOrNull { it.id == lastPlaylistId }?.mode ?: 0

            val oldCacheFile = File(repo.context().filesDir, "group_cache_v1.json")
            if (oldCacheFile.exists()) {
                oldCacheFile.delete()
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[DiskCache] Alte v1-Datei gelöscht")
            }

            // The group cache is cleared before the v2 load, so afterwards it holds only what the
            // disk cache restored; phase0Done then decides which branches below run.
            repo.clearGroupCache()
            val phase0Done = repo.loadDiskCacheV2()
            if (phase0Done && SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 0: DiskCache v2 geladen! Kanäle + frisches EPG sofort da (Instant-Refresh)")
            }

            // -------------------------------------------------------------------
            // PHASE 0.5 – QUICK-CHANNEL-FILL (Erster Blitz-Fill für sofortiges UI)
            // -------------------------------------------------------------------
            val groupToOffsets = repo.queryQuickFill(playlists)
            
            // An empty quick-fill result skips every detached job, including the EPG phase 1.
            if (groupToOffsets.isNotEmpty()) {
                val quickFill = groupToOffsets.toList()
                // The lambdas below capture these copies rather than the local lists.
                val idsSnapshot = playlistIds.toList()

                // ── PARALLEL: Phase 1 (EPG) – unabhängig vom QuickFill ──
                val phase1Deferred = repo.viewModelScope.async(Dispatchers.IO) {
                    // Phase 1 runs on IO in viewModelScope, not in the caller's scope, so
                    // cancelling the preload does not cancel it; its Deferred is shared by the
                    // quick-fill task, phases two and three and the refresh.
                    repo.runPhaseOne(phase0Done, idsSnapshot)
                }
                // The quick-fill task runs only without a disk cache, because with one the group
                // cache already holds the groups.
                if (!phase0Done) {
                    repo.viewModelScope.launch(Dispatchers.Default) { repo.runPhaseOneTask(phase1Deferred) }
                } else {
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 0.5: ⏭️ übersprungen (DiskCache geladen, groupCache hat bereits alle Gruppen mit EPG)")
                }

                // Eigenständige viewModelScope-Jobs, laufen unabhängig vom Preloader weiter;
                // ein noch laufender Vorgänger wird vorher abgebrochen
                repo.pendingJob?.cancel()
                // Cancelling the previous job first means this code path leaves at most one
                // phase-two and one phase-three job stored on the repository.
                repo.pendingJob = repo.viewModelScope.launch(Dispatchers.IO) { repo.runPhaseTwo(phase1Deferred, quickFill, playlistMode) }
                repo.pendingJobSecondary?.cancel()
                repo.pendingJobSecondary = repo.viewModelScope.launch(Dispatchers.IO) { repo.runPhaseThree(phase1Deferred, quickFill, playlistMode) }
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1b + 1c: Jobs gestartet (eigenständige viewModelScope-Jobs)")

                repo.updateGroupContext(playlistMode, playlistIds.toList())
                playlistIds.toList()
                // The phase-two job is read into a local here, so the refresh waits on exactly
                // this job even if pendingJob is reassigned later.
                val phaseTwoJob = repo.pendingJob
                repo.viewModelScope.launch(Dispatchers.IO) {
                    repo.refreshAfterQuickFill(phaseTwoJob, phase1Deferred, playlistMode, playlistIds)
                }
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1c-Refresh: Job gestartet (wartet auf Quick-Fill / Phase 1b)")
            }

            if (phase0Done) {
                if (!scope.isActive) return

                // Phase 0b: EPG-Matcher Maps vorbauen
                val t2 = System.currentTimeMillis()
                // With a disk cache the EPG matcher is warmed up early; without one this happens
                // later, after phase 1b.
                repo.warmUpEpgMatcher()
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 0b: EPG-Maps vorgebaut in ${System.currentTimeMillis() - t2}ms")
                }

                // Phase 0.5: Init-Group direkt setzen falls sie sofort im Cache liegt (für Phase 1-Check)
                if (initialGroup != null) {
                    // Selection and current group are set only when empty, so a group already
                    // chosen elsewhere is kept.
                    if (repo.selectedGroup().isEmpty()) repo.setSelectedGroup(initialGroup)
                    if (repo.currentGroup().isEmpty()) repo.setCurrentGroup(initialGroup)
                    repo.groupCache()[initialGroup]?.let { groupChannels ->
                        if (repo.liveChannelsEmpty() && repo.currentGroup() == initialGroup) {
                            // Cached channels are shown only if the live list is still empty and
                            // the current group is still the initial one, so a newer selection is
                            // not overwritten.
                            repo.setLiveChannels(groupChannels)
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 0: Aktuelle Gruppe '$initialGroup' SOFORT aus DiskCache (${groupChannels.size} Kanäle, ${groupChannels.count { it.epgId != null }} mit EPG)")
                            }
                        }
                    }
                }
            }

            // Phase 1: Liste der aktuellen Gruppe laden, wenn sie noch nicht im Cache liegt
            if (initialGroup != null && repo.groupCache()[initialGroup] == null) {
                // This runs whenever the initial group missed the cache, whether or not the disk
                // cache loaded.
                val channels = repo.loadGroupChannels(playlistIds, initialGroup, playlistMode)
                if (repo.liveChannelsEmpty() && repo.currentGroup() == initialGroup) repo.setLiveChannels(channels)
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1: Aktuelle Gruppe '$initialGroup' frisch aus DB geladen (${channels.size} Kanäle)")
                }
            }
            if (!scope.isActive) return

            // Phase 1b: GlobalIndex + Offsets vorberechnen
            try {
                val db: AppDatabase = repo.database()
                val settings = repo.getSettings()
                // Offsets are computed for all relevant playlists; the global index needs a group
                // and is built only when initialGroup is set.
                repo.loadGroupOffsets(playlistIds, db, settings)
                if (initialGroup != null) {
                    repo.loadGlobalIndex(playlistIds, initialGroup, repo.database(), repo.getSettings(), null)
                }
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1b: GlobalIndex + Offset vorberechnet")
            } catch (e: CancellationException) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1b CANCELLED (GlobalIndex+Offset)")
                // Cancellation is rethrown so that the outer catch rethrows it as well instead of
                // logging it as a failure.
                throw e
            } catch (e: Exception) {
                // Any other error here is logged and the preload continues, so phase 1b never
                // blocks the bulk load.
                if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_VM", "[Preloader] Phase 1b Fehler: ${e.message}")
            }

            if (!scope.isActive) return

            // Ohne DiskCache werden die EPG-Maps erst hier gebaut
            if (!phase0Done) {
                val t2 = System.currentTimeMillis()
                repo.warmUpEpgMatcher()
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] EPG-Maps Fallback (kein DiskCache): ${System.currentTimeMillis() - t2}ms")
                }
            }

            // Phase 2: alle übrigen Live-Gruppen per Bulk-Query in den groupCache laden
            if (!scope.isActive) return
            // Excluded are the two excluded groups, header entries, and names containing a
            // non-empty filter; with primaryGroupFilter "XXX", "Sport XXX" is dropped, while an
            // empty filter drops nothing.
            val primaryExcludedGroup = repo.primaryExcludedGroup()
            val secondaryExcludedGroup = repo.secondaryExcludedGroup()
            val primaryGroupFilter = repo.primaryGroupFilter()
            val secondaryGroupFilter = repo.secondaryGroupFilter()
            val groupNames = repo.database().channelDao().loadGroups(playlistIds)
                .filter { it.type == 0 }
                .map { it.name }
                .filter { name ->
                    name != primaryExcludedGroup &&
                        name != secondaryExcludedGroup &&
                        !name.startsWith("___HEADER_") &&
                        !(primaryGroupFilter.isNotEmpty() && name.contains(primaryGroupFilter)) &&
                        !(secondaryGroupFilter.isNotEmpty() && name.contains(secondaryGroupFilter))
                }
            // A hash set keeps the per-channel membership check below cheap for large channel
            // lists.
            val groupNameSet = groupNames.toHashSet()
            val playlistPriority = repo.buildPlaylistPriority(playlists)
            val bulkStart = System.currentTimeMillis()
            // All live channels of the playlists come from one query and are split by group in
            // memory instead of querying once per group.
            val liveChannels = repo.database().channelDao().loadLiveChannels(playlistIds)
            val bulkMs = System.currentTimeMillis() - bulkStart
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 2: BULK-LOAD ${liveChannels.size} Live-Kanäle in ${bulkMs}ms (1 Query!)")
            }
            if (!scope.isActive) return

            // Channels whose group was filtered out above are discarded here.
            val channelsByGroup = liveChannels.filter { groupNameSet.contains(it.groupTitle) }.groupBy { it.groupTitle }
            var newGroups = 0
            for (groupName in groupNames) {
                // Groups already cached, from the disk cache or the initial-group load, are left
                // untouched; groups without any channels are skipped and stay uncached.
                if (repo.groupCache()[groupName] == null) {
                    val groupChannels = channelsByGroup[groupName] ?: continue
                    // The order is playlist priority first, then channel number, then name, so two
                    // channels of equal priority are ordered by number; the sorted list is passed
                    // to distinctChannels keyed on streamUrl.
                    val sorted = groupChannels.sortedWith(
                        compareBy({ playlistPriority[it.playlistId] }, { it.number }, { it.name })
                    )
                    val items = repo.distinctChannels(sorted) { it.streamUrl }.map { ChannelItem(it, null) }
                    repo.groupCache().put(groupName, items)
                    newGroups++
                }
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 2: ✅ $newGroups neue Gruppen im RAM (${System.currentTimeMillis() - bulkStart}ms, BULK)")
            }

            if (!scope.isActive) return
            val offsetsStart = System.currentTimeMillis()
            // Parallelität der Offset-Berechnung richtet sich nach der HW-Klasse
            val hwLevel = repo.hwClass()
            // Permits follow the hardware class: class 0 gives 2 concurrent offset computations,
            // class 1 gives 3, and any other value gives 4.
            val semaphore = Semaphore(if (hwLevel != 0) if (hwLevel != 1) 4 else 3 else 2)
            // coroutineScope suspends until every child started in this block has finished, and a
            // failing child cancels the others.
            coroutineScope {
                repo.buildGroupOffsets(groupNames, semaphore, playlistIds)
            }

            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 2: GroupOffsets in ${System.currentTimeMillis() - offsetsStart}ms")
            }

            // The elapsed time is measured from the start of run, so it covers every phase,
            // including the disk cache load.
            val elapsed = System.currentTimeMillis() - t0
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] ✅ Komplett! ${groupNames.size} Gruppen in ${elapsed}ms geladen (BULK, HW: ${repo.hwClass()})")
            }

            // NonCancellable lets the save finish even if the scope is cancelled meanwhile; the
            // save is reached only when no early return or exception happened.
            withContext(NonCancellable) {
                repo.saveDiskCache()
            }
        } catch (e: CancellationException) {
            // Cancellation is passed on. Other exceptions are only logged as warnings, so run does
            // not throw for them.
            throw e
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_VM", "[Preloader] Preload fehlgeschlagen: ${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }
}
