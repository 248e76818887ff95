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
            val playlists = repository.database().playlistDao().getAllPlaylists()

            // Nur aktive Playlists berücksichtigen — es sei denn, die Playlist
            // ist die lastSync.
            val activePlaylistId = repository.settings().lastPlaylistId
            val keptPlaylists = playlists.filter { it.isCombined || it.id == activePlaylistId }
            // Holds the ids of the kept entries, in order, and is passed to every processBatch
            // call.
            val playlistIds = ArrayList<Long>(keptPlaylists.size)
            val iterator = keptPlaylists.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next().id
                playlistIds.add(id)
            }

            // 2. Gruppenliste erstellen
            val epgPlaylistIds = playlists.filter { !it.epgUrl.isNullOrBlank() }.map { it.id }
            // With no groups, the run ends without refreshing or persisting anything.
            if (epgPlaylistIds.isEmpty()) return

            // Aktuelle Playlist-Position finden
            val activePlaylist = playlists.firstOrNull { it.id == activePlaylistId }
            // If no entry matches, the EPG offset falls back to 0.
            val epgOffsetHours = if (activePlaylist != null) activePlaylist.epgOffsetHours else 0
            val currentTimeMillis = System.currentTimeMillis()
            // The logged duration covers epgMatcher and buildEpgMaps.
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
            val groups = HashMap(repository.channelsByGroup)
            val channelList = ArrayList<Channel>()
            var skippedVod = 0
            var groupEntries = groups.entries
            var groupIterator = groupEntries.iterator()
            while (groupIterator.hasNext()) {
                var groupEntry = groupIterator.next()
                val groupName = groupEntry.key
                val isGroupLocked = repository.isGroupLocked(groupName)
                val groupItems = groupEntry.value
                val itemIterator = groupItems.iterator()
                while (itemIterator.hasNext()) {
                    var item = itemIterator.next()
                    val channel = item.channel
                    val isExcluded = ListUtils.containsAny(channel.manifestType, ChannelRepository.FILTERED_MANIFEST_TYPES)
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
                // With no channels left, the run ends before epgUpdatedAt is set and saveProgramCache,
                // so nothing is persisted.
                return
            }
            val matcherOf = repository.epgMatcher()
            withContext(Dispatchers.IO) {
                preloadAllUpcomingEpg(epgOffsetHours, epgPlaylistIds, channelList, matcherOf)
            }
            if (DebugLog.isActive()) {
                val text3 = "[EPG-Refresh] Batch-Preload fertig für " + channelList.size + " Kanäle (" + skippedVod + " VOD übersprungen)"
                DebugLog.log('D', "DASH_DEBUG_VM", text3)
            }

            // 5. Aktuelle Gruppe sofort refreshen (nur solange der Scope aktiv ist).
            // UI-Push nur, wenn pagedMode, die sichtbaren Kanäle (visibleChannels)
            // und der Tracker alle auf currentGroup stehen.
            val group = currentGroup
            val currentItems = if (group == null) null else groups.get(group)
            // If the scope is no longer active, the current group is skipped. The background loop
            // leaves it out as well, so it is not refreshed in this run.
            if (group != null && currentItems != null && !currentItems.isEmpty() && scope.isActive) {
                val currentChannels = currentItems.map { it.channel }
                val matchedItems = repository.epgMatcher().processBatch(epgOffsetHours, currentChannels, playlistIds)
                val sortedItems = ListUtils.sortedWith(matchedItems, SortComparator(16))
                val uniqueItems = sortedItems.distinctBy(ValueMapper(8)::invoke)

                // Cache für die Gruppe aktualisieren (unabhängig vom UI-State)
                repository.channelsByGroup.put(currentGroup, uniqueItems)

                // Sichtbarkeits-Check: stehen wir wirklich auf dieser Gruppe?
                val firstVisible = ListUtils.first(repository.channelState.value)
                val visibleChannel = firstVisible?.channel
                val visibleGroup = visibleChannel?.group
                val visibleOnGroup = StringUtils.safeEquals(visibleGroup, group)

                // Paged-Mode-Check: Ist pagedMode wirklich auf currentGroup?
                val pagedOnGroup = StringUtils.safeEquals(repository.currentGroup, currentGroup)

                // Zusätzlich muss der Tracker auf currentGroup stehen
                val uiReady = pagedOnGroup && visibleOnGroup &&
                    StringUtils.safeEquals(repository.groupFilter, currentGroup)

                // The push to the UI runs on Main, and only when the paged mode, the first visible
                // channel and the tracker all point at currentGroup.
                if (uiReady) {
                    withContext(Dispatchers.Main) {
                        applySortedEpgAction(repository, uniqueItems)
                    }
                }

                // Diagnostics
                var withEpg = 0
                val iter = uniqueItems.iterator()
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
                    val matchedCount = matchedItems.size
                    val text2 = "[EPG-Refresh] 📺 Aktuelle Gruppe '$currentGroup' aktualisiert ($withEpg/$matchedCount mit EPG, UI-Push=$uiReady, paged=${repository.currentGroup}, visible=$visibleGroup, tracker=${repository.groupFilter})"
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
            var refreshedGroups = 0
            var backgroundSkippedCached = 0

            // Cooperative Scope-Check zwischen den Gruppen
            for ((otherGroup, otherItems) in groups) {
                // This check runs before each group. Leaving the loop early still reaches
                // the epgUpdatedAt update and the program-cache save below.
                if (!scope.isActive) {
                    break
                }
                if (StringUtils.safeEquals(otherGroup, currentGroup) || otherItems == null) {
                    continue
                }
                if (otherItems.isEmpty()) {
                    continue
                }
                // Only the first channel decides whether a whole group is skipped here, while the
                // preload loop checks every channel.
                val firstItem = ListUtils.first(otherItems)
                val firstChannel = firstItem?.channel
                val isExcluded = ListUtils.containsAny(firstChannel?.manifestType, ChannelRepository.FILTERED_MANIFEST_TYPES)
                val isVodMatch = firstChannel != null && ChannelFilter.isVod(firstChannel)
                val isGroupLocked = repository.isGroupLocked(otherGroup)
                if (isExcluded || isVodMatch || isGroupLocked) {
                    continue
                }
                val otherChannels = otherItems.map { it.channel }
                // Negative-cached groups are neither processed nor counted in refreshedGroups.
                if (repository.epgMatcher().isNegativeCached(otherChannels, epgPlaylistIds)) {
                    backgroundSkippedCached++
                    continue
                }
                val otherMatched = repository.epgMatcher().processBatch(epgOffsetHours, otherChannels, playlistIds)
                val otherSorted = ListUtils.sortedWith(otherMatched, SortComparator(17))
                val otherUnique = otherSorted.distinctBy(ValueMapper(9)::invoke)
                repository.channelsByGroup.put(otherGroup, otherUnique)
                refreshedGroups = refreshedGroups + 1
                if (pauseMs > 0L) {
                    // delay is cancellable, so a cancellation during the pause ends up in the
                    // catch below.
                    delay(pauseMs)
                }
            }

            if (DebugLog.isActive()) {
                val text4 = "[EPG-Refresh] ✅ $refreshedGroups weitere Gruppen aktualisiert ($backgroundSkippedCached NegCache-skipped, HW-Klasse ${EpgMatcher.hwInitLevel}, ${pauseMs}ms Delay)"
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
