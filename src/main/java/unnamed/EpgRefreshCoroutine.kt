package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

// ── background refresh of all EPG groups ──────────────────────────────────
class EpgRefreshCoroutine(
    private val repository: ChannelRepository,
    private val currentGroup: String?
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            // Alle Playlists laden
            val repositoryIds = repository.database().playlistDao().getAllPlaylists()

            // Nur aktive Playlists berücksichtigen — es sei denn, die Playlist
            // ist die lastSync.
            val activeRepository = repository.settings().lastPlaylistId
            val valueList = repositoryIds.filter { it.isCombined || it.id == activeRepository }
            // Holds the ids of the kept entries, in order, and is passed to every processBatch
            // call.
            val repositoryIds2 = ArrayList<Long>(valueList.size)
            val iterator = valueList.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next().id
                repositoryIds2.add(id)
            }
            val list = repositoryIds2

            // 2. Gruppenliste erstellen
            val build = repositoryIds.filter { !it.epgUrl.isNullOrBlank() }.map { it.id }
            // With no groups, the run ends without refreshing or persisting anything.
            if (build.isEmpty()) return

            // Aktuelle Playlist-Position finden
            val repositoryIds3 = repositoryIds.firstOrNull { it.id == activeRepository }
            // If no entry matches, the start position falls back to 0.
            val i = if (repositoryIds3 != null) repositoryIds3.epgOffsetHours else 0
            val currentTimeMillis = System.currentTimeMillis()
            // The logged duration covers getMatcher and warmUpCache.
            val matcher = repository.epgMatcher()
            matcher.buildEpgMaps(repository.settings().isEpgDeepMatchingEnabled())
            val logEnabled = DebugLog.isActive()
            if (logEnabled) {
                val text = "[EPG-Refresh] EPG-Maps neugebaut in " + (System.currentTimeMillis() - currentTimeMillis) + "ms"
                DebugLog.log('D', "DASH_DEBUG_VM", text)
            }

            // 4. ALLE Kanäle aller Gruppen sammeln (für Batch-Preload + dann Gruppe für Gruppe)
            // The groups not cached yet are filled from the stored channels first.
            repository.fillGroupCache()
            val prePreload = HashMap(repository.channelsByGroup)
            val channelList = ArrayList<Channel>()
            var skippedVod = 0
            var prePreloadEntries = prePreload.entries
            var iterator2 = prePreloadEntries.iterator()
            while (iterator2.hasNext()) {
                var value = iterator2.next()
                val key = value.key
                val isGroupLocked = repository.isGroupLocked(key)
                val value3 = value.value
                val iterator3 = value3.iterator()
                while (iterator3.hasNext()) {
                    var value4 = iterator3.next()
                    val channel = value4.channel
                    val set = ChannelRepository.FILTERED_MANIFEST_TYPES
                    val isExcluded = ListUtils.containsAny(channel.manifestType, set)
                    val isVod = ChannelFilter.isVod(channel)
                    // The counter covers excluded, VOD and locked-group channels alike, even
                    // though the log line calls them all VOD.
                    if (isExcluded || isVod || isGroupLocked) {
                        skippedVod++
                    } else {
                        channelList.add(channel)
                    }
                }
            }

            // Einmaliger Batch-Preload für alle Kanäle
            if (channelList.isEmpty()) {
                // With no channels left, the run ends before markRefreshed and saveProgramCache,
                // so nothing is persisted.
                return
            }
            val matcherOf = repository.epgMatcher()
            withContext(Dispatchers.IO) {
                preloadAllUpcomingEpg(i, build, channelList, matcherOf)
            }
            if (DebugLog.isActive()) {
                val text3 = "[EPG-Refresh] Batch-Preload fertig für " + channelList.size + " Kanäle (" + skippedVod + " VOD übersprungen)"
                DebugLog.log('D', "DASH_DEBUG_VM", text3)
            }

            // 5. Aktuelle Gruppe sofort refreshen (nur solange der Scope aktiv ist).
            // UI-Push nur, wenn pagedMode, die sichtbaren Kanäle (visibleChannels)
            // und der Tracker alle auf currentGroup stehen.
            val group = currentGroup
            val group2 = if (group == null) null else prePreload.get(group)
            // If the scope is no longer active, the current group is skipped. The background loop
            // leaves it out as well, so it is not refreshed in this run.
            if (group != null && group2 != null && !group2.isEmpty() && scope.isActive) {
                val list22 = group2.map { it.channel }
                val matcherOf2 = repository.epgMatcher()
                val processBatch = matcherOf2.processBatch(i, list22, list)
                val comparatorBySortId = SortComparator(16)
                val fullyArrayList = ListUtils.sortedWith(processBatch, comparatorBySortId)
                val programCacheManager = ValueMapper(8)
                val transformEntries = fullyArrayList.distinctBy(programCacheManager::invoke)

                // Cache für die Gruppe aktualisieren (unabhängig vom UI-State)
                repository.channelsByGroup.put(currentGroup, transformEntries)

                // Sichtbarkeits-Check: stehen wir wirklich auf dieser Gruppe?
                val firstVisible = ListUtils.first(repository.channelState.value)
                val visibleChannel = firstVisible?.channel
                val visibleGroup = visibleChannel?.group
                val safeEquals = StringUtils.safeEquals(visibleGroup, group)

                // Paged-Mode-Check: Ist pagedMode wirklich auf currentGroup?
                val safeEquals2 = StringUtils.safeEquals(repository.currentGroup, currentGroup)

                // Zusätzlich muss der Tracker auf currentGroup stehen
                val uiReady = safeEquals2 && safeEquals &&
                    StringUtils.safeEquals(repository.groupFilter, currentGroup)

                // The push to the UI runs on Main, and only when the paged mode, the first visible
                // channel and the tracker all point at currentGroup.
                if (uiReady) {
                    withContext(Dispatchers.Main) {
                        applySortedEpgAction(repository, transformEntries)
                    }
                }

                // Diagnostics
                var withEpg = 0
                val iter = transformEntries.iterator()
                while (iter.hasNext()) {
                    if (iter.next().epgEntry != null) {
                        withEpg = withEpg + 1
                        // The count turns negative only if it overflows Int, and in that case the
                        // code throws instead of logging a wrong count.
                        if (withEpg < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                }
                if (DebugLog.isActive()) {
                    val s = processBatch.size
                    val text2 = "[EPG-Refresh] 📺 Aktuelle Gruppe '$currentGroup' aktualisiert ($withEpg/$s mit EPG, UI-Push=$uiReady, paged=${repository.currentGroup}, visible=$visibleGroup, tracker=${repository.groupFilter})"
                    DebugLog.log('D', "DASH_DEBUG_VM", text2)
                }
            }

            // 6. Background-Refresh aller anderen Gruppen — einzeln mit
            // Hardware-abhängiger Pause nach jeder Gruppe. Negative-Cache-
            // Gruppen werden übersprungen.
            val hwTier = EpgMatcher.hwInitLevel
            // The pause depends on the hardware tier. For example, 20 groups at tier 0 add 20 × 60
            // = 1200 ms.
            val pauseMs = when (hwTier) {
                0 -> 60L
                1 -> 40L
                else -> 15L
            }
            var idx = 0
            var backgroundSkippedCached = 0

            // Cooperative Scope-Check zwischen den Gruppen
            for ((group3, list23) in prePreload) {
                // This check runs before each group. Leaving the loop early still reaches
                // markRefreshed and the program-cache save below.
                if (!scope.isActive) {
                    break
                }
                if (StringUtils.safeEquals(group3, currentGroup) || list23 == null) {
                    continue
                }
                if (list23.isEmpty()) {
                    continue
                }
                // Only the first channel decides whether a whole group is skipped here, while the
                // preload loop checks every channel.
                val firstChannel = ListUtils.first(list23)
                val visibleChannel3 = firstChannel?.channel
                val set2 = ChannelRepository.FILTERED_MANIFEST_TYPES
                val str3 = visibleChannel3?.manifestType
                val hiMatch = ListUtils.containsAny(str3, set2)
                val isVodMatch = visibleChannel3 != null && ChannelFilter.isVod(visibleChannel3)
                val isGroupLocked2 = repository.isGroupLocked(group3)
                if (hiMatch || isVodMatch || isGroupLocked2) {
                    continue
                }
                val channels2 = list23.map { it.channel }
                // Negative-cached groups are neither processed nor counted in idx.
                if (repository.epgMatcher().isNegativeCached(channels2, build)) {
                    backgroundSkippedCached++
                    continue
                }
                val comparator10 = repository.epgMatcher()
                val processBatch2 = comparator10.processBatch(i, channels2, list)
                val comparatorBySortId2 = SortComparator(17)
                val fullyArrayList2 = ListUtils.sortedWith(processBatch2, comparatorBySortId2)
                val programCacheManager2 = ValueMapper(9)
                val transformEntries2 = fullyArrayList2.distinctBy(programCacheManager2::invoke)
                repository.channelsByGroup.put(group3, transformEntries2)
                idx = idx + 1
                if (pauseMs > 0L) {
                    // delay is cancellable, so a cancellation during the pause ends up in the
                    // catch below.
                    delay(pauseMs)
                }
            }

            if (DebugLog.isActive()) {
                val text4 = "[EPG-Refresh] ✅ $idx weitere Gruppen aktualisiert ($backgroundSkippedCached NegCache-skipped, HW-Klasse ${EpgMatcher.hwInitLevel}, ${pauseMs}ms Delay)"
                DebugLog.log('D', "DASH_DEBUG_VM", text4)
            }
            // Both persisting steps wait for IdleLockManager.awaitIdle first.
            IdleLockManager.awaitIdle()
            repository.epgUpdatedAt = System.currentTimeMillis()
            IdleLockManager.awaitIdle()
            EpgCacheStore.saveProgramCache(repository.appContext)
            if (DebugLog.isActive()) {
                DebugLog.log('D', "DASH_DEBUG_VM", "[EPG-Refresh] DiskCache + Programm-Cache aktualisiert")
            }
        }
        // Ein Abbruch (CancellationException) wird nicht als Fehler geloggt.
        catch (e: Exception) {
            // Cancellation is not logged as an error. It is rethrown, so a cancelled refresh
            // propagates to the caller, while a failed one is logged and returns normally.
            if (e is CancellationException) throw e
            if (e !is CancellationException) {
                if (DebugLog.isActive()) {
                    val text = "[EPG-Refresh] Fehler: ${e.message}"
                    DebugLog.log('E', "DASH_DEBUG_VM", text)
                }
            }
        }
    }
}
