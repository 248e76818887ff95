/*
 * Preloads upcoming program entries for the given channels into the in-memory EPG cache. Each
 * channel is resolved to an XML id. Ids that already hold five or more cached entries are dropped,
 * and so are ids the negative cache marks as empty, but only once the sources are synced. The rest
 * are queried from the database in chunks, starting at the retention window. The results are
 * deduplicated, merged per lowercase id and mirrored to the second store. Channels without a
 * mapping are linked to ids that returned data, and the cache is then trimmed to its hard cap.
 */
package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

suspend fun EpgCacheWarmer(
    offsetHours: Int,
    matcher: EpgMatcher,
    channels: List<Channel>,
    activeEpgSourceIds: List<Long>,
) {
    if (channels.isEmpty() || activeEpgSourceIds.isEmpty()) return
    val warmStart = System.currentTimeMillis()
    // Id precedence per channel is the cached mapping, then the custom EPG id, then the feed EPG
    // id. Blank values fall through, channels with none are dropped, and duplicate ids are
    // removed.
    val xmlIds = channels.mapNotNull { ch ->
        (EpgMatcher.channelIdCache[ch.id]?.takeIf { !it.isBlank() }
            ?: ch.customEpgId?.takeIf { !it.isBlank() }
            ?: ch.epgId?.takeIf { !it.isBlank() })
    }.distinct()

    if (xmlIds.isEmpty()) return

    // Nur xmlIds laden, die noch nicht ausreichend gecacht sind
    var filteredXmlIds = xmlIds.filter { xid ->
        val cached = EpgMatcher.nameCache[xid.lowercase()]
        // The name cache is keyed by lowercase id, so an id with four cached entries is still
        // fetched and one with five is skipped.
        cached == null ||
            cached.second.size < 5
    }

    if (filteredXmlIds.isEmpty()) return

    // NegCache: als leer bekannte xmlIds nur filtern, wenn die EPG-Quellen gesynct sind
    val context = matcher.context
    if (context != null) {
        // The negative cache is consulted only when the matcher reports no unsynced sources;
        // otherwise every filtered id is warmed.
        if (!matcher.hasUnsyncedEpgSources()) {
            EpgNegativeCache.INSTANCE.loadFromDisk(context)
            val warmable = EpgNegativeCache.getMissing(
                filteredXmlIds, activeEpgSourceIds, EpgMatcher.lastLoadTime
            )
            // For example, 10 filtered ids with 7 returned as missing gives 3 known-empty ids,
            // which are skipped.
            val knownEmpty = filteredXmlIds.size - warmable.size
            if (knownEmpty > 0 && SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG",
                    "[EPG-Warm] \uD83E\uDDE0 NegCache: $knownEmpty von ${filteredXmlIds.size} xmlIds bekannt-leer → Warm nur für ${warmable.size} IDs"
                )
            }
            filteredXmlIds = warmable.toList()
        } else if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D', "DASH_DEBUG_EPG",
                "[EPG-Warm] \uD83D\uDEE1\uFE0F NegCache-Filter übersprungen — EPG-Quelle(n) noch nicht gesynct"
            )
        }
    }

    if (filteredXmlIds.isEmpty()) return

    val clipDays = matcher.settings.getEpgRetentionMillis()
    // The window starts at now minus the hour offset minus the retention span, and the end is left
    // open. With an offset of 2 and one day of retention, it starts 26 hours back.
    val offsetMs = offsetHours * 3_600_000L
    val windowStart = System.currentTimeMillis() - offsetMs - clipDays

    val allEntries = mutableListOf<EpgEntry>()
    // Chunk size comes from the cache limit. Cancellation is checked before each query, and a
    // failed chunk is logged and skipped so the other chunks still load.
    filteredXmlIds.chunked(EpgCacheStore.getCacheLimit()).forEach { chunk ->
        currentCoroutineContext().ensureActive()
        runCatching {
            allEntries += matcher.database.channelDao().getProgramsInWindow(
                activeEpgSourceIds, chunk, windowStart, Long.MAX_VALUE
            )
        }.onFailure { t ->
            if (SupportLogger.isActive()) SupportLogger.log(
                'W', "DASH_DEBUG_EPG", "[EPG-Warm] Chunk Fehler: ${t.message}"
            )
        }
    }

    if (allEntries.isEmpty()) {
        if (SupportLogger.isActive()) SupportLogger.log(
            'D', "DASH_DEBUG_EPG",
            "[EPG-Warm] Keine upcoming Programme gefunden (${channels.size} Kanäle, ${filteredXmlIds.size} xmlIds, ${System.currentTimeMillis() - warmStart}ms)"
        )
        return
    }

    // Grouping by lowercase id matches the name cache keys; groups with an empty id are skipped
    // below.
    val entriesByXmlId = allEntries.groupBy { it.channelEpgId.lowercase() }
    val nowMs = System.currentTimeMillis()
    var totalEntries = 0
    var cachedChannels = 0
    entriesByXmlId.forEach { (xid, entries) ->
        if (xid.isEmpty()) return@forEach

        val deduped = EpgCacheStore.dedupeOverlapping(entries)
        if (deduped.isNotEmpty()) {
            val cached = EpgMatcher.nameCache[xid]
            // Existing entries are merged with the new ones and deduplicated again, and the
            // timestamp is refreshed in both branches.
            if (cached == null) {
                EpgCacheStore.putChannelEntry(xid, Pair(nowMs, deduped))
            } else {
                EpgCacheStore.putChannelEntry(
                    xid, Pair(nowMs, EpgCacheStore.dedupeOverlapping(cached.second + deduped))
                )
            }
            totalEntries += deduped.size
            cachedChannels++
        }
    }

    if (allEntries.isNotEmpty()) {
        EpgCacheStore.mirrorLiveChunkToV2(allEntries)
    }

    // Cross-Domain-Bridge (appId -> xmlId)
    channels.forEach { ch ->
        if (EpgMatcher.channelIdCache[ch.id] == null) {
            // A channel without a cached mapping gets one only if its custom or feed id actually
            // returned entries; putIfAbsent keeps any mapping already present.
            val id = ch.customEpgId?.takeIf { it.isNotBlank() }
                ?: ch.epgId?.takeIf { it.isNotBlank() }
            if (id != null && entriesByXmlId.containsKey(id.lowercase())) {
                EpgMatcher.channelIdCache.putIfAbsent(ch.id, id)
            }
        }
    }

    EpgCacheStore.trimOverHardCap()

    if (SupportLogger.isActive()) SupportLogger.log(
        'D', "DASH_DEBUG_EPG",
        "[EPG-Warm] ✅ Cache warm: $totalEntries Einträge für $cachedChannels/${filteredXmlIds.size} xmlIds " +
            "(${channels.size} Kanäle, ${System.currentTimeMillis() - warmStart}ms)"
    )
}
