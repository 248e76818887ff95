/*
 * Looks up a channel's programme guide entries through layered sources: it collects candidate
 * guide ids, then for each id tries the in-memory programme cache, a background refill when that
 * cache runs low on future entries, a bounded wait on a running bulk load, and finally a database
 * query. The shared state lives on EpgMatcher: nameCache holds (timestamp, entries) pairs,
 * recentKeys is a most-recently-used list, pendingLookups holds one refill per key, and
 * channelIndex holds the per-key deferreds that waiters share. startEpgRefill produces the refills
 * that getUpcomingEpg starts and awaits.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Returns the first non-empty result found for any candidate id, in candidate order, or an empty
 * list when no id yields entries.
 */
internal suspend fun EpgMatcher.getUpcomingEpg(
    activeEpgSourceIds: List<Long>,
    channel: Channel,
    offsetHours: Int,
): List<EpgEntry> {
    // With no active sources there is nothing to query, so no matching work is done.
    if (activeEpgSourceIds.isEmpty()) {
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: Keine aktiven EPG-Quellen für '${channel.name}'")
        return emptyList()
    }

    val isSpecialType = channel.manifestType in listOf(
        "smb", "webdav", "local", "vod", "vod_stalker",
        "series", "series_stalker", "category_trigger"
    )
    val isSeriesChannel = StringUtils.isSeriesChannel(channel)
    val hasSpecialGroup = channel.group.startsWith("Movies: ") || channel.group.startsWith("Filme: ") || channel.group.startsWith("Serien: ")
    // File, VOD and series channels, and groups with movie or series prefixes, never get guide
    // data.
    if (isSpecialType || isSeriesChannel || hasSpecialGroup) return emptyList()

    val effectiveMatchMode = settings.isEpgDeepMatchingEnabled()
    // Runs before exactMap and spacelessMap are read below, using the same mode as the match.
    buildEpgMaps(effectiveMatchMode)

    val matchResult = findEpgMatch(
        channel, EpgMatcher.exactMap.orEmpty(), EpgMatcher.spacelessMap.orEmpty(), EpgMatcher.keywordMap,
        effectiveMatchMode, null
    )

    // Insertion order is lookup priority: portal id, smart match, cached id, then the channel's
    // own custom, EPG and TVG ids; distinct() below keeps each id's first position.
    val candidateIds = ArrayList<String>()
    matchResult.portalId?.let { candidateIds.add(it) }
    matchResult.smartMatchId?.let { if (effectiveMatchMode) candidateIds.add(it) }
    // Outside deep mode the smart id is skipped when it equals the portal id; for example,
    // portalId "a" and smartMatchId "a" give the single candidate "a".
    matchResult.smartMatchId?.let {
        if (!effectiveMatchMode && it != matchResult.portalId) candidateIds.add(it)
    }
    EpgMatcher.channelIdCache[channel.id]?.let { if (StringUtils2.isBlank(it).not()) candidateIds.add(it) }
    channel.customEpgId?.let { if (StringUtils2.isBlank(it).not()) candidateIds.add(it) }
    channel.epgId?.let { if (StringUtils2.isBlank(it).not()) candidateIds.add(it) }
    channel.tvgEpgId?.let { if (StringUtils2.isBlank(it).not()) candidateIds.add(it) }

    for (xmlId in candidateIds.distinct()) {
        // A portal channel's programmes are cached under the channel ("ch_<id>", as StalkerEpgLoader keys them):
        // the provider's id is shared by the channels of other portals.
        val normalizedId = if (channel.url.startsWith("stalker_live://")) "ch_" + channel.id else xmlId.lowercase()
        // Moves the key to the front and trims the list to 50 keys; the lock is needed because
        // other coroutines share the deque.
        synchronized(EpgMatcher.recentKeys) {
            EpgMatcher.recentKeys.remove(normalizedId)
            EpgMatcher.recentKeys.addFirst(normalizedId)
            while (EpgMatcher.recentKeys.size > 50) EpgMatcher.recentKeys.removeLast()
        }

        val cached = EpgMatcher.nameCache[normalizedId]
        // An entry counts as fresh for 600,000 ms (ten minutes) after it was stored.
        if (cached != null && System.currentTimeMillis() - cached.first < 600_000L) {
            val now = System.currentTimeMillis()
            // Count the trailing future entries, stopping at the first past one (at most 5)
            var futureCount = 0
            // Walks backwards from the last entry, so only the trailing run that starts at or
            // after now is counted; starts of [past, future, future] give 2.
            for (i in cached.second.indices.reversed()) {
                if (cached.second[i].start < now) break
                futureCount++
                if (futureCount >= 5) break
            }

            // Fewer than five upcoming programmes marks the entry as stale even though it is still
            // fresh.
            if (futureCount < 5) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: 🚨 STALE-CACHE für '${channel.name}' (${cached.second.size} Einträge, davon nur $futureCount Future) → async DB-Refill")
                val refillSourceIds = activeEpgSourceIds.toList()
                // computeIfAbsent lets concurrent callers for the same key share one lazy refill,
                // which start() then launches; calling start() again has no effect.
                val refill = EpgMatcher.pendingLookups.computeIfAbsent(normalizedId) { startEpgRefill(offsetHours, this, refillSourceIds, xmlId, normalizedId, channel) }
                refill.start()
                // The timeout cancels only this wait. The refill runs in ioScope and keeps going,
                // so it can still fill the cache for a later call.
                val refilled = withTimeoutOrNull(1500L) { refill.await() }
                if (refilled != null && refilled.isNotEmpty()) {
                    return refilled
                }
                if (refilled == null) {
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: STALE-Refill '${channel.name}' Timeout (>1500ms) → liefere alte ${cached.second.size} Einträge zurück (Refill läuft async weiter)")
                } else {
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: STALE-Refill '${channel.name}' 0 Treffer → liefere alte ${cached.second.size} Einträge zurück")
                }
                // An empty or late refill falls back to the old entries rather than returning
                // nothing.
                return cached.second
            }

            // A small cached list (under 30) while the bulk programme load is still running may be
            // incomplete, so the code waits up to 3 s for this key's signal.
            if (cached.second.size < 30 && EpgMatcher.programCacheLoading && EpgMatcher.loadSignal?.isCompleted == false) {
                val pending = EpgMatcher.channelIndex.computeIfAbsent(normalizedId) { CompletableDeferred() }
                val waitStart = System.currentTimeMillis()
                withTimeoutOrNull(3000L) { pending.await() }
                val waitDuration = System.currentTimeMillis() - waitStart
                val updated = EpgMatcher.nameCache[normalizedId]
                // The new list is used only if it grew, for example 45 entries replacing 12.
                if (updated != null && updated.second.size > cached.second.size) {
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: 🔄 Bin-Update '${channel.name}' (${updated.second.size} statt ${cached.second.size} Programme, Wait ${waitDuration}ms)")
                    return updated.second
                }
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: ⚡ CACHE HIT (nach klein-Hit-Wait ${waitDuration}ms) '${channel.name}' (${cached.second.size} Programme)")
                return cached.second
            }
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: ⚡ CACHE HIT '${channel.name}' (${cached.second.size} Programme, $futureCount+ Future)")
            return cached.second
        }

        // On a cache miss or an expired entry during the bulk load, the code waits the same way
        // and accepts the new entry only if it is fresh.
        if (EpgMatcher.programCacheLoading && EpgMatcher.loadSignal?.isCompleted == false) {
            val pending = EpgMatcher.channelIndex.computeIfAbsent(normalizedId) { CompletableDeferred() }
            val waitStart = System.currentTimeMillis()
            withTimeoutOrNull(3000L) { pending.await() }
            val lookupDuration = System.currentTimeMillis() - waitStart
            val refreshed = EpgMatcher.nameCache[normalizedId]
            if (refreshed != null && System.currentTimeMillis() - refreshed.first < 600_000L) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: ⚡ CACHE HIT (nach Per-Ch-Wait ${lookupDuration}ms) '${channel.name}' (${refreshed.second.size} Programme)")
                return refreshed.second
            }
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: Per-Ch-Wait ${lookupDuration}ms, kein Eintrag für '${channel.name}' → DB-Fallback")
        }

        if (EpgMatcher.batchPreloadComplete) {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: Cache-Miss trotz Batch für '${channel.name}' — DB-Fallback")
        }
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: '${channel.name}' -> xmlId='$xmlId'")

        val lookupStart = System.currentTimeMillis()
        // Converts hours to milliseconds; an offset of 2 gives 7,200,000.
        val offsetMs = offsetHours * 3600_000L
        // The lower bound is now minus the offset minus the retention period, and the upper bound
        // is Long.MAX_VALUE, so every later programme is included.
        val retentionMs = System.currentTimeMillis() - offsetMs - settings.getEpgRetentionMillis()
        val channelDao = database.channelDao()
        val dbResult = EpgCacheStore.dedupeOverlapping(channelDao.getEpgForChannel(activeEpgSourceIds, xmlId, retentionMs, Long.MAX_VALUE))
        val lookupDuration = System.currentTimeMillis() - lookupStart
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: ${dbResult.size} Programme für '${channel.name}' in ${lookupDuration}ms")
        if (dbResult.isNotEmpty()) {
            // Storing the entries with the current time lets calls within the next ten minutes hit
            // the cache; putIfAbsent keeps the first id that resolved for the channel.
            EpgCacheStore.putChannelEntry(normalizedId, Pair(System.currentTimeMillis(), dbResult))
            EpgMatcher.channelIdCache.putIfAbsent(channel.id, xmlId)
            return dbResult
        }
    }

    // Runs only when every candidate came back empty. It logs whether each id has entries outside
    // the window or none at all, swallows errors per id, and the result stays empty.
    for (epgId in candidateIds.distinct()) {
        try {
            val count = database.channelDao().countEpgEntriesForChannel(activeEpgSourceIds, epgId)
            if (count > 0) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: '${channel.name}' → channelEpgId='$epgId' hat $count alte Einträge in DB, aber 0 im Retention-Fenster → EPG-Sync/Retention prüfen")
            } else {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: '${channel.name}' → channelEpgId='$epgId' hat 0 Einträge im DB → XMLTV-Source enthält keine Programme für diese ID (Channel-Map zeigt zwar ID, aber keine <programme> Einträge)")
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: countEpgEntriesForChannel Fehler: ${e.message}")
        }
    }

    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: Kein EPG-Match für '${channel.name}'")
    return emptyList()
}

/**
 * getUpcomingEpg's refill of a stale cache entry, started lazily: reads the channel's programmes
 * of the retention window from the database, stores a non-empty result in the programme cache
 * and leaves pendingLookups when done, so a later stale hit can start a new refill. A failed read
 * gives an empty list, which getUpcomingEpg treats like a timeout.
 */
internal fun startEpgRefill(
    offsetHours: Int,
    matcher: EpgMatcher,
    sourceIds: List<Long>,
    xmlId: String,
    normalizedId: String,
    channel: Channel
): Deferred<List<EpgEntry>> = EpgMatcher.ioScope.async(start = CoroutineStart.LAZY) {
    try {
        // Uses the same time window as the direct database lookup in getUpcomingEpg.
        val from = System.currentTimeMillis() - offsetHours * 3600_000L - matcher.settings.getEpgRetentionMillis()
        val entries = EpgCacheStore.dedupeOverlapping(
            matcher.database.channelDao().getEpgForChannel(sourceIds, xmlId, from, Long.MAX_VALUE)
        )
        if (entries.isNotEmpty()) {
            EpgCacheStore.putChannelEntry(normalizedId, Pair(System.currentTimeMillis(), entries))
            EpgMatcher.channelIdCache.putIfAbsent(channel.id, xmlId)
        }
        entries
    } catch (e: kotlinx.coroutines.CancellationException) {
        // Rethrown so that cancellation ends the coroutine instead of turning into an empty
        // result.
        throw e
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: Refill Fehler für '${channel.name}': ${e.message}")
        emptyList()
    } finally {
        // Runs on success, failure and cancellation alike, so a key is never left pointing at a
        // finished refill.
        EpgMatcher.pendingLookups.remove(normalizedId)
    }
}
