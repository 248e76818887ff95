package unnamed

import android.content.Context
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Laedt Zukunfts-EPG fuer alle Live-Sender mit EPG-Zuordnung in den Programm-Cache.
 *
 * - xmlIds, deren Cache schon mindestens 5 kommende Eintraege hat, werden uebersprungen
 * - isActive-Check und kurze Pause vor jedem Chunk-Query
 * - Progressive Cache-Persistenz nach dem ersten und danach jedem 4. bzw. 8. Chunk
 * - CancellationException triggert finalen Cache-Save bevor sie hochgereicht wird
 * - try/finally setzt ready nach dem Chunk-Laden immer auf false
 *
 * @return Anzahl der gecachten Sender bzw. der xmlIds, wenn nichts geladen werden musste
 */
suspend fun preloadAllUpcomingEpg(
    offsetHours: Int,
    activeEpgSourceIds: List<Long>,
    channels: List<Channel>,
    matcher: EpgMatcher
): Int {
    // Keine EPG Sources - nichts zu tun
    if (activeEpgSourceIds.isEmpty()) return 0

    // Set before matching starts; the skip branches and the finally block reset it to false.
    EpgMatcher.ready = true
    val startTime = System.currentTimeMillis()

    val totalEntries = kotlin.jvm.internal.Ref.IntRef()
    totalEntries.element = 0
    val chunksProcessed = kotlin.jvm.internal.Ref.IntRef()
    chunksProcessed.element = 0

    val smartMatchEnabled = matcher.settings.isEpgDeepMatchingEnabled()
    matcher.buildEpgMaps(smartMatchEnabled)
    val map = EpgMatcher.exactMap ?: run { EpgMatcher.ready = false; return 0 }
    val spaceMap = EpgMatcher.spacelessMap ?: run { EpgMatcher.ready = false; return 0 }
    val portalKeywordMap = EpgMatcher.keywordMap

    // VOD/Series filtern
    val xmlIds = mutableSetOf<String>()
    for (channel in channels) {
        // Header rows carry a marker URL, not a stream, so they get no EPG lookup.
        if (channel.url == "RADAR_HEADER") continue
        if (channel.manifestType == "vod" || channel.manifestType == "vod_stalker" ||
            channel.manifestType == "series" || channel.manifestType == "series_stalker") continue

        val match = matcher.findEpgMatch(channel, map, spaceMap, portalKeywordMap, smartMatchEnabled, null)
        // The portal id wins over the smart-match id; the per-channel cache stores it lowercased.
        val primary = match.portalId ?: match.smartMatchId
        if (primary != null) {
            xmlIds.add(primary)
            EpgMatcher.channelIdCache.put(channel.id, primary.lowercase())
        }
        // Smart Match extra: XMLTV-Name als zusaetzlicher Cache-Key
        val smartId = match.smartMatchId
        // Adds the smart-match id as a second key only when it differs from the portal id; the set
        // drops duplicates.
        if (smartId != null && smartId != match.portalId && smartMatchEnabled) {
            xmlIds.add(smartId)
        }
    }
    val xmlIdList = xmlIds.toList()
    if (xmlIdList.isEmpty()) {
        EpgMatcher.ready = false
        return 0
    }

    // Incremental startup preload: xmlIds die im Programm-Cache schon mindestens
    // 5 zukuenftige Eintraege (vom Listenende gezaehlt) haben, muessen nicht erneut aus der DB gelesen werden.
    val now = System.currentTimeMillis()
    // Counts entries from the list end backwards and stops at the first one already ended, so the
    // list is taken as time-ordered. Example: 7 entries with the last 3 ending after now gives 3,
    // so the id is refilled.
    val xmlIdsNeedingFill = xmlIdList.filter { id ->
        val existing = EpgMatcher.nameCache[id.lowercase()]
        if (existing == null || existing.second.size < 5) return@filter true
        var futureCount = 0
        for (i in existing.second.indices.reversed()) {
            if (existing.second[i].end < now) break
            futureCount++
            if (futureCount >= 5) break
        }
        futureCount < 5
    }
    if (xmlIdsNeedingFill.isEmpty()) {
        EpgMatcher.batchPreloadComplete = true
        EpgMatcher.ready = false
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D', "DASH_DEBUG_EPG",
                "[EPG] preloadAllUpcomingEpg übersprungen — V1-Cache vollständig (" + xmlIdList.size +
                    " xmlIds, alle ≥5 Future-Einträge). Spart bis zu 150 MB Heap-Wachstum."
            )
        }
        // Returns the xmlId count, not a channel count, because nothing was loaded.
        return xmlIdList.size
    }
    if (SupportLogger.isActive()) {
        SupportLogger.log(
            'D', "DASH_DEBUG_EPG",
            "[EPG] preloadAllUpcomingEpg: " + xmlIdsNeedingFill.size + "/" + xmlIdList.size +
                " xmlIds brauchen DB-Fill (Rest schon im V1-Cache mit ≥5 Future-Einträgen)"
        )
    }

    // Negative Cache: xmlIds, die bereits als leer bekannt sind, werden uebersprungen.
    // Solange EPG-Quellen noch nicht gesynct sind, wird der Filter nicht angewendet.
    val lastLoad = EpgMatcher.lastLoadTime
    val needFillCount = xmlIdsNeedingFill.size
    // The negative cache is applied only once all sources are synced; an unsynced source may still
    // deliver entries for a "known empty" id.
    val xmlIdsAfterNegCache = if (!matcher.hasUnsyncedEpgSources()) {
        EpgNegativeCache.getMissing(
            xmlIdsNeedingFill.toSet(), activeEpgSourceIds, lastLoad
        ).toList()
    } else {
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D', "DASH_DEBUG_EPG",
                "[EPG] preloadAllUpcomingEpg: \ud83d\udee1\ufe0f NegCache-Filter übersprungen — EPG-Quelle(n) noch nicht gesynct"
            )
        }
        xmlIdsNeedingFill.toList()
    }
    // Example: 40 ids needing fill and 30 left after filtering gives 10 skipped.
    val negativelySkipped = needFillCount - xmlIdsAfterNegCache.size
    if (negativelySkipped > 0 && SupportLogger.isActive()) {
        SupportLogger.log(
            'D', "DASH_DEBUG_EPG",
            "[EPG] preloadAllUpcomingEpg: \ud83e\udde0 NegCache: " + negativelySkipped + " von " + needFillCount +
                " xmlIds bekannt-leer → DB-Loop nur für " + xmlIdsAfterNegCache.size + " IDs"
        )
    }
    if (xmlIdsAfterNegCache.isEmpty()) {
        EpgMatcher.batchPreloadComplete = true
        EpgMatcher.ready = false
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D', "DASH_DEBUG_EPG",
                "[EPG] preloadAllUpcomingEpg: \u26a1 Alle " + needFillCount +
                    " xmlIds aus NegCache bekannt-leer — DB-Loop übersprungen (" +
                    (System.currentTimeMillis() - startTime) + "ms)"
            )
        }
        return xmlIdList.size
    }

    // The window runs from now minus the offset and lookback to now minus the offset plus 14 days.
    // Example: an offset of 2 moves both ends 7,200,000 ms earlier.
    val windowStart = System.currentTimeMillis() - (offsetHours.toLong() * 60L * 60L * 1000L) - matcher.settings.getEpgRetentionMillis()
    val windowSizeMs = 14L * 24 * 60 * 60 * 1000 // 14 Tage Zukunftsfenster
    val windowEnd = System.currentTimeMillis() - (offsetHours.toLong() * 60L * 60L * 1000L) + windowSizeMs

    val cachedAt = System.currentTimeMillis()
    val channelsCached = kotlin.jvm.internal.Ref.IntRef()
    channelsCached.element = 0
    val ctx: Context? = matcher.context
    // Tier 0 persists every 4 chunks, all other tiers every 8.
    val progressFlushEvery = if (EpgMatcher.hwInitLevel == 0) 4 else 8

    try {
        // chunked() throws IllegalArgumentException if this limit is not positive.
        val chunkSize = EpgCacheStore.getCacheLimit()
        xmlIdsAfterNegCache.chunked(chunkSize).forEach { chunk ->
            // Kooperativer Abbruch vor jedem Chunk
            currentCoroutineContext().ensureActive()
            kotlinx.coroutines.yield()

            val entries = matcher.database.channelDao().getProgramsInWindow(
                activeEpgSourceIds, chunk, windowStart, windowEnd
            )

            totalEntries.element += entries.size

            // Keys are lowercased to match the lowercase lookups in programCache; each group
            // replaces the key's entry, stamped with cachedAt.
            entries.groupBy { it.channelEpgId.lowercase() }.forEach { (key, list) ->
                EpgCacheStore.putChannelEntry(key, Pair(cachedAt, EpgCacheStore.dedupeOverlapping(list)))
                channelsCached.element++
            }

            if (entries.isNotEmpty()) {
                EpgCacheStore.mirrorLiveChunkToV2(entries)
            }

            // Nach dem ersten und danach jedem N-ten Chunk persistieren
            chunksProcessed.element++
            val forceProgressFlush = chunksProcessed.element == 1
            // With 4, saves happen after chunks 1, 4, 8, 12 and so on.
            val shouldFlushProgress =
                chunksProcessed.element % progressFlushEvery == 0 || forceProgressFlush

            // Without a context, progress is kept in memory only.
            if (ctx != null && shouldFlushProgress) {
                val progressNote =
                    if (forceProgressFlush) {
                        " [FIRST]"
                    } else {
                        ""
                    }
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D', "DASH_DEBUG_EPG",
                        "[EPG] preloadAllUpcomingEpg: \ud83d\udcbe Checkpoint nach Chunk " + chunksProcessed.element +
                            " (" + EpgMatcher.nameCache.size + " Kanäle im Cache)" + progressNote
                    )
                }
                EpgCacheStore.saveProgramCacheAsync(ctx, true)
            }
        }

        // Globaler Flag setzen erst NACHDEM alle Chunks drin sind.
        EpgMatcher.batchPreloadComplete = true
        val elapsed = System.currentTimeMillis() - startTime
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D', "DASH_DEBUG_EPG",
                "[EPG] preloadAllUpcomingEpg: " + channelsCached.element + "/" + xmlIdList.size +
                    " Kanaele in " + elapsed + "ms (" + totalEntries.element + " Programme total) - Batch KOMPLETT"
            )
        }

        // Finaler Progress-Save damit nach Completion alle Updates persistiert sind.
        if (ctx != null) {
            EpgCacheStore.saveProgramCacheAsync(ctx, true)
        }

        // Counts stored groups, not xmlIds, so it can differ from xmlIdList.size.
        return channelsCached.element

    } catch (e: CancellationException) {
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D', "DASH_DEBUG_EPG",
                "[EPG] preloadAllUpcomingEpg cancelled nach " + channelsCached.element +
                    " Kanälen — Checkpoint-Save"
            )
        }
        if (ctx != null) {
            EpgCacheStore.saveProgramCacheAsync(ctx, true)
        }
        // Rethrown so cancellation still propagates to the caller.
        throw e
    } finally {
        // Runs after success, cancellation or any other exception.
        EpgMatcher.ready = false
    }
}
