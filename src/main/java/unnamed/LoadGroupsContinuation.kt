/*
 * Loads the group list for the active playlists and hands it to GroupListManager. invoke waits out
 * the debounce and, on a cold start, the group cache. It then takes group entries from a cache
 * snapshot or from the database, merges in reloaded and VOD/series groups, applies the saved
 * custom order, and filters out hidden and non-whitelisted groups. The final rows come from
 * buildVisibleList and dedupeGroups. Count and presence queries run as async jobs on the given
 * scope while the list is built and are awaited only where their results are needed. The manager's
 * fields are set before applyGroupList runs on the main dispatcher, and persistGroupState is
 * launched after that.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import com.drasatix.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Implements the function type suspend (CoroutineScope) -> Unit, so an instance can be passed
 * wherever such a block is expected. Each invoke runs one complete load with the debounce,
 * silent-rebuild flag and focus position fixed at construction.
 */
class LoadGroupsContinuation(

    private val debounceMs: Long,

    private val groupListManager: GroupListManager,

    private val silentRebuild: Boolean,

    private val focusPosition: Int

) : suspend (CoroutineScope) -> Unit {

    /**
     * A getter rather than a stored value, so every access reads the manager's current activity.
     */
    private val activity get() = groupListManager.activity

    /**
     * The async jobs below are started on the given scope, so they are children of it and are
     * cancelled with it. The self-heal and persist jobs are instead launched in the activity's
     * lifecycleScope, so they outlive this call.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // A debounce of zero or less skips the wait. delay is cancellable, so if the job is
        // cancelled during the wait, none of the loading below runs.
        if (debounceMs > 0L) delay(debounceMs)

        // Wall-clock start, read only by the IO-phase PERF log near the end.
        val groupsLoadT0 = System.currentTimeMillis()

        // Cold start: give the group cache up to 4s to become ready
        if (!activity.groupCache.binLoaded) {

            val waitStart = SystemClock.elapsedRealtime()

            // withTimeoutOrNull returns null after 4000 ms instead of throwing, so loading goes on
            // with whatever state the cache has reached. Because the result is ignored, readiness
            // is read again below.
            withTimeoutOrNull(4000L) {

                groupListManager.awaitGroupCacheReady()

            }

            // elapsedRealtime is monotonic, so the measured wait is not affected by changes to the
            // wall clock.
            val waitMs = SystemClock.elapsedRealtime() - waitStart

            val cacheReady = activity.groupCache.isReady()

            val binDone = activity.groupCache.binLoaded

            val msg = "Cold-Start Cache-Wait ${waitMs}ms cacheReady=$cacheReady binDone=$binDone"

            if (SupportLogger.isActive()) {

                SupportLogger.log('D', "DASH_DEBUG_TRACE", "[loadGroups-WAIT] $msg | thread=${PerfLog.threadName()} t=${SystemClock.elapsedRealtime()}")

            }

        }

        // Incomplete cache after bin load: heal it before reading groups
        if (!activity.groupCache.isEditMode() && activity.groupCache.binLoaded) {

            // Healing runs only outside edit mode, after the bin has loaded, and only when the
            // cache reports itself incomplete. It finishes before the snapshot below is taken, so
            // the snapshot sees the healed state.
            if (!activity.groupCache.isComplete()) {

                val healStart = SystemClock.elapsedRealtime()

                activity.groupCache.healIncrementally()

                val healMs = SystemClock.elapsedRealtime() - healStart

                val complete = activity.groupCache.isComplete()

                PerfLog.log("loadGroups-HEAL", "incremental heal ${healMs}ms complete=$complete")

            }

        }

        // Every playlist row is read once, and all later filtering and ranking works from this
        // list.
        val allPlaylistEntries = activity.database.playlistDao().getAll()

        @Suppress("UNCHECKED_CAST")
        val playlistOrder = activity.settings.getPlaylistSortOrder() as List<String>

        // Maps each stored id string to its position. For example, an order of ["7","3"] gives
        // {"7"→0, "3"→1}. If an id appears twice, associate keeps its last index.
        val playlistOrderIndex = playlistOrder.withIndex().associate { it.value to it.index }

        // With no stored order, the database order is kept. Otherwise, playlists missing from the
        // order get Int.MAX_VALUE and go last, and because sortedWith is stable they keep their
        // database order among themselves.
        val sortedPlaylists = if (playlistOrder.isEmpty()) {

            allPlaylistEntries

        } else {

            allPlaylistEntries.sortedWith(compareBy { playlistOrderIndex[it.id.toString()] ?: Int.MAX_VALUE })

        }

        // Active means combined playlists plus the one selected in the current profile.
        val activePlaylists = sortedPlaylists.filter { pl ->

            pl.isCombined || pl.id == activity.currentProfile.selectedPlaylistId

        }

        // activeSortedIds keeps the playlist sort order. That order decides which playlist's group
        // is seen first in the merges below.
        val activeSortedIds = activePlaylists.map { it.id }

        // The ids are sorted numerically before joining, so the key depends only on which
        // playlists are active, not on their order. For example, active ids [12, 3] give "3_12". A
        // custom group order saved under this key therefore survives a reordering of the
        // playlists.
        val activeIdsKey = activeSortedIds.sorted().joinToString("_")

        groupListManager.setActiveIdsKey(activeIdsKey)

        // Formatting the resource with an empty argument yields the prefix text alone, used for
        // matching group names.
        val vodPrefix = activity.getString(R.string.vod_category_prefix, "")

        val seriesPrefix = activity.getString(R.string.series_category_prefix, "")

        // All five jobs start here and run alongside the group loading. Their results are awaited
        // only where they are first needed, further down.
        val favCountJob = scope.async { groupListManager.countFavoritesForActivePlaylists(activeSortedIds) }

        val hasVodJob = scope.async { groupListManager.hasVodGroups(vodPrefix) }

        val hasSeriesJob = scope.async { groupListManager.hasSeriesGroups(seriesPrefix) }

        val recordingCountJob = scope.async { groupListManager.countRecordings() }

        val recordingHistoryCountJob = scope.async { groupListManager.countRecordingHistory() }

        val groups = ArrayList<GroupIndexEntry>()

        // In edit mode, or before the cache is ready, there is no snapshot, so groups are always
        // read from the database.
        val cacheSnapshot = if (!activity.groupCache.isEditMode() && activity.groupCache.isReady()) {

            activity.groupCache.snapshot(activeSortedIds)

        } else {

            null

        }

        if (SupportLogger.isActive()) {

            val cacheReady = activity.groupCache.isReady()

            val editMode = activity.groupCache.isEditMode()

            // -1 in the log means that no snapshot was taken, as opposed to an empty snapshot (0).
            val snapshotSize = if (cacheSnapshot != null) cacheSnapshot.size else -1

            SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[loadGroups] START isGroupCacheReady=$cacheReady editMode=$editMode cacheSnapshot=$snapshotSize activePlaylists=${activeSortedIds.size}")

        }

        // Playlists reloaded since the cache snapshot: their groups come straight from the DB
        val reloadedIds = activity.groupCache.reloadedPlaylistIds().filter { activeSortedIds.contains(it) }.toSet()

        // Only reloaded ids that are currently active are fetched. When there are none, the map is
        // empty and the fast path merges nothing.
        val reloadedGroups = if (reloadedIds.isEmpty()) {

            emptyMap()

        } else {

            if (SupportLogger.isActive()) {

                SupportLogger.log('D', "DASH_DEBUG_GROUPS", "[FAST-PATH-MERGE] Reloaded Playlists $reloadedIds: erg\u00e4nze Gruppen aus DB")

            }

            // associateWith keeps the iteration order of reloadedIds, which is the order in which
            // their groups are merged below.
            reloadedIds.associateWith { activity.database.groupDao().groupsForPlaylist(it) }

        }

        // Set when groups are appended after the snapshot's own entries. That out-of-place tail
        // makes the re-ranking block further down run.
        var groupsChanged = false

        // A non-empty snapshot is the fast path. A null or empty snapshot falls through to
        // querying every active playlist.
        if (cacheSnapshot != null && cacheSnapshot.isNotEmpty()) {

            groups.addAll(cacheSnapshot)

            if (reloadedGroups.isNotEmpty()) {

                // knownNames holds the names already in the list. add returns false for a name
                // already present, which separates new groups from existing ones.
                val knownNames = groups.map { it.name }.toMutableSet()

                for (playlistGroups in reloadedGroups.values) {

                    for (group in playlistGroups) {

                        // A new name is appended at the end with the hidden flag from its database
                        // row, and the later re-rank moves it into place.
                        if (knownNames.add(group.name)) {

                            groups.add(GroupIndexEntry(group.name, group.hidden))

                            groupsChanged = true

                            continue

                        }

                        // A visible row in the DB un-hides an existing entry
                        val index = groups.indexOfFirst { it.name == group.name }

                        // A row can only change an existing entry from hidden to visible, never
                        // the other way. For example, a cached "News" with hidden=1 and a reloaded
                        // row with hidden=0 becomes hidden=0. This change does not set
                        // groupsChanged, so on its own it causes no re-ranking.
                        if (index != -1 && group.hidden == 0 && groups[index].hidden != 0) {

                            groups[index] = GroupIndexEntry(group.name, 0)

                        }

                    }

                }

                // The reloaded markers are cleared only on this fast path, after their groups have
                // been merged into a non-empty snapshot.
                activity.groupCache.clearReloaded(reloadedIds)

            }

        } else {

            // All per-playlist queries are started before any is awaited, so they overlap. They
            // are then awaited in activeSortedIds order, so a group's place comes from the first
            // playlist that contains it.
            val groupJobs = activeSortedIds.map { id ->

                id to scope.async { activity.database.groupDao().groupsForPlaylist(id) }

            }

            // Same rule as the fast path: the first row for a name decides its place and flag, and
            // a later visible row may only clear a hidden flag.
            val knownNames = LinkedHashSet<String>()

            for ((_, job) in groupJobs) {

                for (group in job.await()) {

                    if (knownNames.add(group.name)) {

                        groups.add(GroupIndexEntry(group.name, group.hidden))

                    } else {

                        val index = groups.indexOfFirst { it.name == group.name }

                        if (index != -1 && group.hidden == 0 && groups[index].hidden != 0) {

                            groups[index] = GroupIndexEntry(group.name, 0)

                        }

                    }

                }

            }

        }

        // Stalker/Xtream playlists: add VOD/series groups missing from the list
        val vodPlaylistIds = sortedPlaylists

            .filter { activeSortedIds.contains(it.id) && (it.type == 1 || it.type == 2) }

            .map { it.id }

        // On the database path every active playlist has already been read, so every name here is
        // already known and restored stays 0. Only the snapshot path can gain groups here. This
        // covers playlists of type 1 or 2 only.
        if (vodPlaylistIds.isNotEmpty()) {

            val knownNames = groups.map { it.name }.toMutableSet()

            var restored = 0

            for (id in vodPlaylistIds) {

                for (group in activity.database.groupDao().groupsForPlaylist(id)) {

                    if (knownNames.add(group.name)) {

                        groups.add(GroupIndexEntry(group.name, group.hidden))

                        restored++

                    }

                }

            }

            // groupsChanged is set only when at least one group was actually appended.
            if (restored > 0) {

                if (SupportLogger.isActive()) {

                    SupportLogger.log('D', "DASH_DEBUG_GROUPS", "[VOD-RESTORE] $restored VOD/Series-Gruppen aus DB erg\u00e4nzt f\u00fcr Stalker/Xtream-Playlists $vodPlaylistIds")

                }

                groupsChanged = true

            }

        }

        // Added groups: restore order by playlist position, then by position within the playlist
        if (groupsChanged) {

            // For each group name, bestRank keeps the pair (playlist position, position within
            // that playlist) from the earliest-sorted playlist that contains it. Ties keep the
            // first row seen. For example, "Sports" at position 5 in the playlist at index 2 and
            // at position 9 in the one at index 0 ends up as (0, 9).
            val bestRank = HashMap<String, Pair<Int, Int>>()

            val playlistPosition = sortedPlaylists.withIndex().associate { it.value.id to it.index }

            for (id in activeSortedIds) {

                val rank = playlistPosition[id] ?: Int.MAX_VALUE

                for (group in activity.database.groupDao().groupsForPlaylist(id)) {

                    val current = bestRank[group.name]

                    if (current != null && rank >= current.first) continue

                    bestRank[group.name] = rank to group.position

                }

            }

            // Names with no database row, such as snapshot-only entries, get Int.MAX_VALUE on both
            // keys and go last. Because the sort is stable, they keep their relative order there.
            val reordered = groups.sortedWith(

                compareBy(

                    { bestRank[it.name]?.first ?: Int.MAX_VALUE },

                    { bestRank[it.name]?.second ?: Int.MAX_VALUE }

                )

            )

            groups.clear()

            groups.addAll(reordered)

        }

        val settings = activity.settings

        // Only when this setting is on is the group-to-playlist label map filled. Otherwise it
        // stays empty and is passed on as is.
        val showPlaylist = settings.prefs.getBoolean(settings.keyShowPlaylistInGroups, false)

        val groupPlaylistNames = LinkedHashMap<String, String>()

        if (SupportLogger.isActive()) {

            SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: showPlaylistSetting=$showPlaylist, sortedPlaylists.size=${sortedPlaylists.size}, activeSortedIds=$activeSortedIds")

        }

        if (showPlaylist) {

            // Playlists queued in PendingPlaylistRemovals are left out of the labels, though their
            // groups stay in the list.
            val shownPlaylists = sortedPlaylists.filter {

                activeSortedIds.contains(it.id) && !PendingPlaylistRemovals.ids.contains(it.id)

            }

            if (SupportLogger.isActive()) {

                SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: activePlaylists=${shownPlaylists.map { "${it.id}:${it.name}" }}")

            }

            for (playlist in shownPlaylists) {

                // Queried one playlist at a time so that each returned group can be credited to
                // that playlist's name.
                val playlistGroups = activity.database.groupDao().displayGroupsForPlaylists(listOf(playlist.id))

                if (SupportLogger.isActive()) {

                    SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: Playlist '${playlist.name}' hat ${playlistGroups.size} Gruppen")

                }

                for (group in playlistGroups) {

                    // The first playlist, in sort order, that has a group starts its label. Later
                    // playlists are appended by the check below.
                    val existing = groupPlaylistNames[group.name]

                    if (existing == null) {

                        groupPlaylistNames[group.name] = playlist.name

                        continue

                    }

                    // Name membership test: a playlist name already present in the joined label
                    // is not appended again, so labels read like "A, B".
                    if (!existing.split(", ").contains(playlist.name)) {

                        groupPlaylistNames[group.name] = existing + ", " + playlist.name

                    }

                }

            }

            if (SupportLogger.isActive()) {

                SupportLogger.log('D', "DASH_DEBUG_GROUPS", "GroupListManager: groupPlaylistMap hat ${groupPlaylistNames.size} Eintr\u00e4ge, z.B.: ${groupPlaylistNames.entries.take(3)}")

            }

        }

        // First await of the async jobs. The favourites count decides both the self-heal step and
        // the empty-result exit.
        val favCount = favCountJob.await()

        val favName = activity.getString(R.string.group_favorites)

        // This preference is read under a fixed key. Unlike the VOD alpha-sort flag in
        // buildVisibleList, it does not go through profileKey.
        val isFavHidden = activity.settings.prefs.getBoolean("favorites_group_hidden", false)

        if (SupportLogger.isActive()) {

            SupportLogger.log('W', "DASH_DEBUG_FAV", "[loadGroups] favCount=$favCount isFavHidden=$isFavHidden favName='$favName' editMode=${activity.groupCache.isEditMode()} activeSortedIds=$activeSortedIds")

        }

        // With favourites present, any pending recheck is no longer needed and is cancelled.
        if (favCount > 0) {

            groupListManager.selfHealJob?.cancel()

        } else if (!isFavHidden && !activity.groupCache.isEditMode()) {

            // Favourites exist in the profile but no channel is filled yet: schedule a silent recheck
            if (groupListManager.selfHealAttempts < groupListManager.maxSelfHealAttempts) {

                // Runs only while the attempt counter is below the manager's maximum, so rechecks
                // stop after that many attempts.
                val profileId = activity.settings.getActiveProfileId()

                // Any Throwable from the count is treated as 0, which means no recheck is
                // scheduled.
                val stateFavCount = try {

                    activity.database.channelStateDao().countFavoritesForProfile(profileId)

                } catch (e: Throwable) {

                    0

                }

                if (stateFavCount > 0) {

                    groupListManager.selfHealAttempts = groupListManager.selfHealAttempts + 1

                    // The delay grows linearly and is capped. Attempt 1 waits 2500 ms, attempt 2
                    // waits 5000 ms, and attempts 6 and up wait 15000 ms.
                    val recheckDelayMs = (groupListManager.selfHealAttempts * 2500L).coerceAtMost(15000L)

                    if (SupportLogger.isActive()) {

                        SupportLogger.log('W', "DASH_DEBUG_FAV", "[loadGroups] \ud83d\udd01 Self-Heal #${groupListManager.selfHealAttempts}/${groupListManager.maxSelfHealAttempts} \u2014 favCount=0, aber Profil $profileId hat $stateFavCount Favoriten im State \u2192 channels noch nicht bef\u00fcllt, geplanter Recheck (silentRebuild) in ${recheckDelayMs}ms")

                    }

                    // The previous job is cancelled before the new one is stored, so at most one
                    // recheck is pending from here. It runs in lifecycleScope, not in the scope
                    // passed to invoke.
                    groupListManager.selfHealJob?.cancel()

                    groupListManager.selfHealJob = activity.lifecycleScope.launch {

                        delay(recheckDelayMs)

                        groupListManager.rebuildGroupsSilently()

                    }

                } else {

                    if (SupportLogger.isActive()) {

                        SupportLogger.log('W', "DASH_DEBUG_FAV", "[loadGroups] Self-Heal nicht n\u00f6tig \u2014 Profil $profileId hat 0 Favoriten im State")

                    }

                }

            }

        }

        // Saved custom order for this exact set of active playlists. It is a var because newly
        // seen groups may be merged into it below.
        @Suppress("UNCHECKED_CAST")
        var customOrder = activity.settings.getGroupOrder(activeIdsKey) as List<String>

        val sortedGroups: List<GroupIndexEntry>

        // With no saved order, the merged source order from above is kept as is.
        if (customOrder.isEmpty()) {

            sortedGroups = groups

        } else {

            // A HashSet gives constant-time lookups when finding names that are missing from the
            // saved order.
            val orderedNames = HashSet<String>(customOrder.size)

            orderedNames.addAll(customOrder)

            val newGroups = ArrayList<String>()

            for (group in groups) {

                if (!orderedNames.contains(group.name)) {

                    newGroups.add(group.name)

                }

            }

            if (newGroups.isNotEmpty()) {

                // New groups go into the custom order at their M3U source position
                val sourcePrefs = activity.getSharedPreferences("source_groups", Context.MODE_PRIVATE)

                // The "source_groups" preferences hold, per playlist id, group names joined by
                // "|||". Names are trimmed, blanks are dropped, and the first occurrence across
                // the active playlists in sort order wins.
                val sourceOrder = ArrayList<String>()

                val seen = HashSet<String>()

                for (id in activeSortedIds) {

                    val raw = sourcePrefs.getString(id.toString(), null)

                    if (raw == null || raw.length == 0) continue

                    for (part in raw.split("|||")) {

                        val name = part.trim()

                        if (name.length > 0 && seen.add(name)) {

                            sourceOrder.add(name)

                        }

                    }

                }

                val sourceIndex = HashMap<String, Int>(sourceOrder.size)

                var index = 0

                for (name in sourceOrder) {

                    sourceIndex[name] = index

                    index++

                }

                // New groups are sorted by source position, so they are inserted in source order.
                // Names unknown to the source get Int.MAX_VALUE.
                val sortedNew = newGroups.sortedWith(compareBy { sourceIndex[it] ?: Int.MAX_VALUE })

                val merged = ArrayList<String>(customOrder.size + sortedNew.size)

                merged.addAll(customOrder)

                for (name in sortedNew) {

                    val rank = sourceIndex[name] ?: Int.MAX_VALUE

                    // Each new name goes before the first merged entry whose source index is
                    // greater, or at the end if there is none. For example, [A(0), C(2)] plus B(1)
                    // gives [A, B, C]. A custom entry unknown to the source counts as MAX_VALUE,
                    // so [X, A(0)] plus B(1) puts B before X. A new name unknown to the source
                    // always goes last.
                    var insertAt = merged.size

                    for (i in 0 until merged.size) {

                        if ((sourceIndex[merged[i]] ?: Int.MAX_VALUE) > rank) {

                            insertAt = i

                            break

                        }

                    }

                    merged.add(insertAt, name)

                }

                // The merged order is saved at once, so the next load finds these groups already
                // ordered under the same key.
                activity.settings.saveGroupOrder(activeIdsKey, merged)

                if (SupportLogger.isActive()) {

                    SupportLogger.log('D', "DASH_DEBUG_GROUPS", "[SortStability] ${sortedNew.size} neue Gruppen in customOrder an M3U-Position einsortiert: ${sortedNew.take(10)} (activeIdsKey=$activeIdsKey)")

                }

                customOrder = merged

            }

            // If a name appears twice in customOrder, the later index overwrites the earlier one.
            // Groups still missing from the order get Int.MAX_VALUE and go last, in stable order.
            val orderIndex = HashMap<String, Int>(customOrder.size)

            var index = 0

            for (name in customOrder) {

                orderIndex[name] = index

                index++

            }

            sortedGroups = groups.sortedWith(compareBy { orderIndex[it.name] ?: Int.MAX_VALUE })

        }

        // In kids mode, only group names listed in the active playlists' allowedKidsGroups
        // ("|||"-joined, trimmed) can pass the filter below.
        val whitelistEnabled = activity.settings.isKidsModeActive()

        val allowedGroups = LinkedHashSet<String>()

        if (whitelistEnabled) {

            for (playlist in sortedPlaylists.filter { activeSortedIds.contains(it.id) }) {

                val raw = playlist.allowedKidsGroups ?: ""

                if (!raw.isBlank()) {

                    allowedGroups.addAll(raw.split("|||").map { it.trim() })

                }

            }

        }

        // Hidden names are the union of every active playlist's hiddenGroups, split on "|||" and
        // trimmed.
        val hiddenGroups = LinkedHashSet<String>()

        for (playlist in sortedPlaylists.filter { activeSortedIds.contains(it.id) }) {

            val raw = playlist.hiddenGroups ?: ""

            if (!raw.isBlank()) {

                hiddenGroups.addAll(raw.split("|||").map { it.trim() })

            }

        }

        // The full ordered name list is passed on before any hiding or whitelist filtering is
        // applied.
        groupListManager.setAllGroupNames(sortedGroups.map { it.name })

        var displayGroups: List<GroupIndexEntry>

        // In edit mode, hidden groups stay in the list with hidden=1 so they can be managed. The
        // name is trimmed before matching against the trimmed hidden set.
        if (activity.groupCache.isEditMode() && hiddenGroups.isNotEmpty()) {

            // Edit mode shows hidden groups, flagged as hidden
            displayGroups = sortedGroups.map {

                if (it.hidden == 0 && hiddenGroups.contains(it.name.trim())) GroupIndexEntry(it.name, 1) else it

            }

        } else {

            displayGroups = sortedGroups

        }

        // Outside edit mode this starts again from sortedGroups, so the whitelist and hidden
        // filters apply only when not editing.
        if (!activity.groupCache.isEditMode()) {

            displayGroups = sortedGroups.filter {

                (!whitelistEnabled || allowedGroups.contains(it.name)) && !hiddenGroups.contains(it.name.trim())

            }

        }

        if (SupportLogger.isActive()) {

            val fromCache = cacheSnapshot != null && cacheSnapshot.isNotEmpty()

            displayGroups.take(10).map { it.name }

            hiddenGroups.take(10)

            val path = if (fromCache) "FAST(cache)" else "DB"

            val snapshotSize = if (cacheSnapshot != null) cacheSnapshot.size else -1

            SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[loadGroups] DONE path=$path cacheSnapshot=$snapshotSize allGroups=${groups.size} sorted=${sortedGroups.size} display=${displayGroups.size} hiddenGlobal=${hiddenGroups.size} editMode=${activity.groupCache.isEditMode()}")

        }

        if (SupportLogger.isActive()) {

            SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[loadGroups] sample display=${displayGroups.take(15).map { it.name }}")

        }

        if (hiddenGroups.isNotEmpty()) {

            if (SupportLogger.isActive()) {

                SupportLogger.log('D', "DASH_DEBUG_AUTORELOAD", "[loadGroups] globalHiddenGroups=${hiddenGroups.take(15)}")

            }

        }

        // With no groups and no favourites, the empty view is shown and the method returns. The
        // manager fields below are then not updated and nothing is persisted.
        if (displayGroups.isEmpty() && favCount == 0) {

            if (SupportLogger.isActive()) {

                SupportLogger.log('W', "DASH_DEBUG_AUTORELOAD", "[loadGroups] EMPTY-RESULT (displayGroups=0 favCount=0) \u2192 UI leer")

            }

            withContext(Dispatchers.Main) {

                groupListManager.showEmptyGroupList()

            }

            return

        }

        val vodCategoryPrefix = activity.getString(R.string.vod_category_prefix, "")

        val seriesCategoryPrefix = activity.getString(R.string.series_category_prefix, "")

        val historyName = activity.getString(R.string.group_history)

        val hasVod = hasVodJob.await()

        val hasSeries = hasSeriesJob.await()

        // Recording playlists are the active ones of type 3 or 4. Their group names let
        // buildVisibleList put recording VOD groups first.
        val recordingPlaylistIds = sortedPlaylists

            .filter { it.type == 3 || it.type == 4 }

            .filter { activeSortedIds.contains(it.id) }

            .map { it.id }

        // Without a snapshot, names come straight from the database. With a snapshot, they come
        // from the cache plus any groups just reloaded for those playlists.
        val recordingGroupNames: Set<String> = if (recordingPlaylistIds.isEmpty()) {

            emptySet()

        } else if (cacheSnapshot == null || cacheSnapshot.isEmpty()) {

            val names = LinkedHashSet<String>()

            for (id in recordingPlaylistIds) {

                for (group in activity.database.groupDao().groupsForPlaylist(id)) {

                    names.add(group.name)

                }

            }

            names

        } else {

            val names = activity.groupCache.groupNamesFor(recordingPlaylistIds).toMutableSet()

            for (id in recordingPlaylistIds) {

                val playlistGroups = reloadedGroups[id]

                if (playlistGroups != null) {

                    for (group in playlistGroups) {

                        names.add(group.name)

                    }

                }

            }

            names

        }

        val recordingCount = recordingCountJob.await()

        val recordingHistoryCount = recordingHistoryCountJob.await()

        val recordingsName = activity.getString(R.string.group_recordings)

        // The history row's label is the recordings name and the history name joined with " > ".
        val recordingsHistoryName = "$recordingsName > $historyName"

        val hasRecordings = recordingCount > 0

        val hasRecordingHistory = recordingHistoryCount > 0

        // The list is built first and then deduplicated, so a group produced twice, for example as
        // both a plain and a section row, appears only once.
        var finalList = dedupeGroups(

            buildVisibleList(

                favCount, groupListManager, isFavHidden, favName, displayGroups, hasVod, vodCategoryPrefix,

                historyName, hasSeries, seriesCategoryPrefix, hasRecordings, hasRecordingHistory,

                recordingsHistoryName, recordingsName, activeSortedIds, recordingGroupNames

            )

        )

        // Only non-header rows count as visible. An empty result means every remaining row is a
        // section header.
        var visibleGroups = finalList.filter { !it.name.contains("___HEADER_") }

        // Only collapsed headers left: expand the first section that has content and build again
        if (visibleGroups.isEmpty() && displayGroups.isNotEmpty()) {

            // Only one section is expanded: VOD if any display group matches, otherwise series. If
            // neither matches, the rebuild gives the same list. The choice is added to the
            // manager's expandedSections, so it also applies to later builds.
            if (displayGroups.any { it.name.startsWith(vodCategoryPrefix) || it.name.startsWith("Movies: ") }) {

                groupListManager.expandedSections.add("VOD")

            } else if (displayGroups.any { it.name.startsWith(seriesCategoryPrefix) || it.name.startsWith("Series: ") }) {

                groupListManager.expandedSections.add("SERIES")

            }

            finalList = dedupeGroups(

                buildVisibleList(

                    favCount, groupListManager, isFavHidden, favName, displayGroups, hasVod, vodCategoryPrefix,

                    historyName, hasSeries, seriesCategoryPrefix, hasRecordings, hasRecordingHistory,

                    recordingsHistoryName, recordingsName, activeSortedIds, recordingGroupNames

                )

            )

            visibleGroups = finalList.filter { !it.name.contains("___HEADER_") }

        }

        if (SupportLogger.isActive()) {

            val favIncluded = finalList.any { it.name == favName }

            SupportLogger.log('W', "DASH_DEBUG_FAV", "[loadGroups] finalDisplayGroups gebaut: favEnthalten=$favIncluded size=${finalList.size} erste3=${finalList.take(3).map { it.name }}")

        }

        // The current title is kept only if it still names a visible row. Otherwise the current
        // channel's group is used if visible, then the first visible row. With no visible rows,
        // the title becomes null.
        val titleStillVisible = groupListManager.currentGroupTitle != null &&

            visibleGroups.any { it.name == groupListManager.currentGroupTitle }

        if (!titleStillVisible) {

            val channelGroup = activity.getCurrentChannel()?.group

            var title = if (channelGroup != null) {

                visibleGroups.firstOrNull { it.name == channelGroup }?.name

            } else {

                null

            }

            if (title == null) {

                title = visibleGroups.firstOrNull()?.name

            }

            groupListManager.currentGroupTitle = title

        }

        val currentPlaylist = sortedPlaylists.firstOrNull { it.id == activity.currentProfile.selectedPlaylistId }

        // Mode 0 is used when the selected playlist is not among the loaded rows.
        val currentPlaylistMode = currentPlaylist?.type ?: 0

        // Read after the possible save above, so it already contains any newly merged names.
        @Suppress("UNCHECKED_CAST") val storedGroups = activity.settings.getGroupOrder(activeIdsKey) as List<String>

        val finalGroupNames = finalList.map { it.name }

        if (SupportLogger.isActive()) {

            val ioPhaseMs = System.currentTimeMillis() - groupsLoadT0

            SupportLogger.log('D', "DASH_DEBUG_GROUPS", "[PERF] loadGroups IO-Phase: ${ioPhaseMs}ms (${groups.size} Gruppen)")

        }

        // These fields are written on the loading coroutine before applyGroupList runs on the main
        // dispatcher below.
        groupListManager.vodPrefix = vodCategoryPrefix

        groupListManager.seriesPrefix = seriesCategoryPrefix

        groupListManager.historyName = historyName

        groupListManager.recordingsName = recordingsName

        groupListManager.recordingsHistoryName = recordingsHistoryName

        groupListManager.hasVod = hasVod

        groupListManager.hasSeries = hasSeries

        groupListManager.hasRecordings = hasRecordings

        groupListManager.hasRecordingHistory = hasRecordingHistory

        groupListManager.recordingGroupNames = recordingGroupNames.toSet()

        groupListManager.hiddenGroups = hiddenGroups.toSet()

        groupListManager.groupActionsEnabled = !activity.groupCache.isEditMode()

        // withContext suspends until applyGroupList returns, so persistence below starts only
        // after the list has been applied.
        withContext(Dispatchers.Main) {

            groupListManager.applyGroupList(

                finalList, finalGroupNames, groupPlaylistNames, showPlaylist, activeIdsKey, silentRebuild,

                focusPosition, vodCategoryPrefix, seriesCategoryPrefix, recordingsName, recordingsHistoryName,

                activeSortedIds, favName

            )

        }

        // Persistence runs on the IO dispatcher in lifecycleScope. It is not a child of the scope
        // passed to invoke, so cancelling that scope does not stop it.
        activity.lifecycleScope.launch(Dispatchers.IO) {

            groupListManager.persistGroupState(activeSortedIds, currentPlaylistMode, storedGroups, sortedGroups, activeIdsKey)

        }

    }

    companion object {

        /**
         * Rows are added in this order: favourites, plain groups, the VOD section, the series
         * section, then recordings. A section's items appear only when it is expanded or in edit
         * mode, and edit mode also shows hidden headers flagged with hidden=1.
         */
        @JvmStatic
        fun buildVisibleList(

            favCount: Int,

            groupListManager: GroupListManager,

            isFavHidden: Boolean,

            favName: String,

            groups: List<GroupIndexEntry>,

            hasVod: Boolean,

            vodPrefix: String,

            historyName: String,

            hasSeries: Boolean,

            seriesPrefix: String,

            hasRecordings: Boolean,

            hasRecordingHistory: Boolean,

            recordingsHistoryName: String,

            recordingsName: String,

            activeSortedIds: List<Long>,

            recordingGroupNames: Set<String>

        ): ArrayList<GroupIndexEntry> {

            val result = ArrayList<GroupIndexEntry>()

            // The favourites row is left out only when it is hidden and edit mode is off. In edit
            // mode a hidden favourites row is shown with hidden=1.
            if (favCount > 0) {

                if (!groupListManager.activity.groupCache.editMode && isFavHidden) {

                    if (SupportLogger.isActive()) {

                        SupportLogger.log('W', "DASH_DEBUG_FAV", "[buildVisibleList] \u26d4 Favoriten-Kategorie UNTERDR\u00dcCKT \u2014 isFavHidden=true und nicht im Edit-Mode (favCount=$favCount)")

                    }

                } else {

                    result.add(GroupIndexEntry(favName, if (isFavHidden) 1 else 0))

                    if (SupportLogger.isActive()) {

                        SupportLogger.log('W', "DASH_DEBUG_FAV", "[buildVisibleList] \u2705 Favoriten-Kategorie EINGEF\u00dcGT (favCount=$favCount, isFavHidden=$isFavHidden, editMode=${groupListManager.activity.groupCache.editMode})")

                    }

                }

            } else {

                if (SupportLogger.isActive()) {

                    SupportLogger.log('W', "DASH_DEBUG_FAV", "[buildVisibleList] \u26d4 Favoriten-Kategorie NICHT eingef\u00fcgt \u2014 favCount=0 (es gibt 0 Favoriten-Kan\u00e4le im aktiven Playlist-Scope activeSortedIds=$activeSortedIds)")

                }

            }

            val vodExpanded = groupListManager.expandedSections.contains("VOD")

            val seriesExpanded = groupListManager.expandedSections.contains("SERIES")

            // Plain groups exclude every VOD and series name (the resource prefixes or the literal
            // "Movies: " and "Series: ") and the favourites name, so none of them is listed twice.
            val plainGroups = groups.filter {

                !it.name.startsWith(vodPrefix) && !it.name.startsWith("Movies: ") &&

                    !it.name.startsWith(seriesPrefix) && !it.name.startsWith("Series: ") && it.name != favName

            }

            result.addAll(plainGroups)

            val vodGroups = groups.filter { it.name.startsWith(vodPrefix) || it.name.startsWith("Movies: ") }

            val activity = groupListManager.activity

            val settings = activity.settings

            val prefs = settings.prefs

            val vodHidden = prefs.getBoolean(settings.keyHideVodHeader, false)

            val seriesHidden = prefs.getBoolean(settings.keyHideSeriesHeader, false)

            // Stored as 0 or 1 so it can serve directly as the hidden flag of the edit-mode
            // recordings header.
            val recordingsHidden = if (prefs.getBoolean(settings.keyHideRecordingsHeader, false)) 1 else 0

            val editMode = activity.groupCache.editMode

            // Recording VOD groups come first
            val (recordingVod, otherVod) = vodGroups.partition { recordingGroupNames.contains(it.name) }

            // When this per-profile flag is on, recording VOD groups and other VOD groups are each
            // sorted case-insensitively, and recording groups still come first.
            val sortAlphabetically = prefs.getBoolean(settings.profileKey(settings.keyVodGroupsAlphaSort), false)

            val vodList = (if (sortAlphabetically) recordingVod.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }) else recordingVod) +

                (if (sortAlphabetically) otherVod.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }) else otherVod)

            // The section appears if it has groups, or if hasVod is true outside edit mode. A
            // hidden header is skipped unless edit mode is on, in which case it is shown with
            // hidden=1.
            if ((vodList.isNotEmpty() || hasVod && !editMode) && (!vodHidden || editMode)) {

                result.add(GroupIndexEntry(if (vodExpanded) "___HEADER_VOD_EXPANDED___" else "___HEADER_VOD_COLLAPSED___", if (vodHidden && editMode) 1 else 0))

                // The history row is added only in an expanded section outside edit mode. Its name
                // is the VOD prefix followed by the history name.
                if (vodExpanded && hasVod && !editMode) {

                    result.add(GroupIndexEntry(vodPrefix + historyName, 0))

                }

                for (group in vodList) {

                    // Outside edit mode, a collapsed section contributes only its header. In edit
                    // mode every item is listed, whatever the expansion state.
                    if (!vodExpanded && !editMode) continue

                    result.add(group)

                }

            }

            var seriesList: List<GroupIndexEntry> = groups.filter { it.name.startsWith(seriesPrefix) || it.name.startsWith("Series: ") }

            if (sortAlphabetically) {

                seriesList = seriesList.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })

            }

            if ((seriesList.isNotEmpty() || hasSeries && !editMode) && (!seriesHidden || editMode)) {

                // This flag works out to seriesHidden && editMode, the same rule as the VOD
                // header.
                result.add(GroupIndexEntry(if (seriesExpanded) "___HEADER_SERIES_EXPANDED___" else "___HEADER_SERIES_COLLAPSED___", if (!seriesHidden || !editMode) 0 else 1))

                if (seriesExpanded && hasSeries && !editMode) {

                    result.add(GroupIndexEntry(seriesPrefix + historyName, 0))

                }

                for (group in seriesList) {

                    if (!seriesExpanded && !editMode) continue

                    result.add(group)

                }

            }

            // Outside edit mode with history present, a header is added, plus the history and
            // recordings rows when expanded. Without history, a single recordings row is added and
            // no header. In edit mode only a collapsed header is added, with the stored hidden
            // flag.
            if (hasRecordings && !editMode && recordingsHidden == 0) {

                if (hasRecordingHistory) {

                    val recordingsExpanded = groupListManager.expandedSections.contains("RECORDINGS")

                    result.add(GroupIndexEntry(if (recordingsExpanded) "___HEADER_RECORDINGS_EXPANDED___" else "___HEADER_RECORDINGS_COLLAPSED___", 0))

                    if (recordingsExpanded) {

                        result.add(GroupIndexEntry(recordingsHistoryName, 0))

                        result.add(GroupIndexEntry(recordingsName, 0))

                    }

                } else {

                    result.add(GroupIndexEntry(recordingsName, 0))

                }

            } else if (hasRecordings && editMode) {

                result.add(GroupIndexEntry("___HEADER_RECORDINGS_COLLAPSED___", recordingsHidden))

            }

            return result

        }

        /**
         * Keeps the first occurrence of each group name in order and drops later ones. Header rows
         * are never deduplicated, so [A, H, A, H] becomes [A, H, H], where H is a header.
         */
        @JvmStatic
        fun dedupeGroups(groups: ArrayList<GroupIndexEntry>): ArrayList<GroupIndexEntry> {

            val seen = HashSet<String>(groups.size)

            val result = ArrayList<GroupIndexEntry>(groups.size)

            var removed = 0

            for (group in groups) {

                // Headers may repeat, groups may not
                if (group.name.startsWith("___HEADER_")) {

                    result.add(group)

                    continue

                }

                if (seen.add(group.name)) {

                    result.add(group)

                    continue

                }

                removed++

            }

            if (removed > 0) {

                if (SupportLogger.isActive()) {

                    SupportLogger.log('W', "DASH_DEBUG_AUTORELOAD", "[loadGroups] DEDUP: $removed doppelte Gruppe(n) aus der Anzeigeliste entfernt")

                }

            }

            return result

        }

    }

}
