/*
 * Builds EPG grid data for one channel group within a time window. Each real channel is mapped to
 * a lowercase EPG key, and programs for those keys are queried with a 5 s limit. The results are
 * grouped per channel and handed to onResult on the main thread. Each fetched list is also merged
 * into programCache. Every early exit delivers an empty map instead.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun ChannelRepository.queryGridEpg(
    currentGroupChannels: List<ChannelItem>,
    onResult: (Map<Long, List<EpgEntry>>) -> Unit,
    windowStart: Long,
    windowEnd: Long
) {
    if (currentGroupChannels.isEmpty()) {
        withContext(Dispatchers.Main) { onResult(emptyMap()) }
        return
    }

    // 0. Load the group's channel rows and keep the valid ones
    val rawChannelRows = loadGroupChannelRows()
    // The valid rows only gate the query and are passed into it; nothing else here uses them.
    val validRows = selectValidRows(rawChannelRows)

    if (validRows.isEmpty()) {
        withContext(Dispatchers.Main) { onResult(emptyMap()) }
        return
    }

    // 1. Pre-compute IDs for real channels (skip SMB/VOD/series/separators)
    val idToName = mutableMapOf<Long, String>()
    val allIds   = mutableSetOf<String>()

    currentGroupChannels.forEach { item ->
        val channel = item.channel
        val isSmb = channel.manifestType == "smb" || channel.manifestType == "webdav" || channel.manifestType == "vod" || channel.manifestType == "vod_stalker"
        val isSeries = channel.manifestType == "series" || channel.manifestType == "series_stalker"
        if (!isSmb && !isSeries && channel.url != "RADAR_HEADER" && channel.manifestType != "separator") {
            // Key priority is customEpgId, then epgId, then tvgName, skipping blank ones, and
            // otherwise name. For example, customEpgId " " with epgId "ARD.de" gives "ard.de". It
            // must be lowercased to match the lowercased grouping of the results.
            val id = (channel.customEpgId?.takeIf { it.isNotBlank() }
                ?: channel.epgId?.takeIf { it.isNotBlank() }
                ?: channel.tvgName?.takeIf { it.isNotBlank() }
                ?: channel.name)
                .lowercase()
            // Several channels can share one key. allIds is a set, so that key is queried once and
            // every such channel receives the same programs.
            idToName[channel.id] = id
            allIds.add(id)
        }
    }

    if (allIds.isEmpty()) {
        withContext(Dispatchers.Main) { onResult(emptyMap()) }
        return
    }

    // 2. Load Window from DB — with 5s timeout
    val queryStart = System.currentTimeMillis()
    val flatPrograms = ArrayList<EpgEntry>()
    // A null result is taken as a timeout. Any programs already put into flatPrograms are then
    // dropped.
    val result = withTimeoutOrNull(5000L) {
        queryWindowPrograms(allIds, flatPrograms, validRows, windowStart, windowEnd)
    }
    val queryMs = System.currentTimeMillis() - queryStart

    if (result == null) {
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_VM", "[GridEpg] ⏱️ DB-Query TIMEOUT nach ${queryMs}ms (DB busy) — UI bekommt leere Map, lass den User scrollen")
        withContext(Dispatchers.Main) { onResult(emptyMap()) }
        return
    }

    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM", "[GridEpg] 💾 DB-Query Window=[$windowStart-$windowEnd] → ${flatPrograms.size} Programme in ${queryMs}ms (${allIds.size} IDs)")

    // 3. Group by ID
    val grouped = flatPrograms.groupBy { it.channelEpgId.lowercase() }

    // 4. Map back to channel IDs
    val flattenedByChannelId = mutableMapOf<Long, List<EpgEntry>>()
    // A channel with no programs in the window still gets an entry, with an empty list.
    idToName.forEach { (channelId, epgId) ->
        flattenedByChannelId[channelId] = (grouped[epgId] ?: emptyList()).sortedWith(EpgSortComparator(7))
    }

    // 5. Merge with cache, then output on Main Thread
    flattenedByChannelId.forEach { (channelId, fetchedPrograms) ->
        val cached = programCache[channelId]
        val merged = if (cached == null) {
            fetchedPrograms
        } else {
            // Duplicates are keyed by (start, channelEpgId). Cached entries are added first, so on
            // a clash the cached program is kept and the fetched one skipped.
            val seen = HashSet<Pair<Long, String>>(cached.size + fetchedPrograms.size)
            val out = ArrayList<EpgEntry>(cached.size + fetchedPrograms.size)
            for (p in cached) if (seen.add(p.start to p.channelEpgId)) out.add(p)
            for (p in fetchedPrograms) if (seen.add(p.start to p.channelEpgId)) out.add(p)
            out.sortedWith(EpgSortComparator(8))
        }
        // The cache keeps the merged list, while onResult receives only the freshly fetched lists.
        programCache[channelId] = merged
    }
    withContext(Dispatchers.Main) { onResult(flattenedByChannelId) }
}
