package unnamed

import com.drasatix.player.epg.EpgSyncWorker
import java.util.Locale
import java.util.TreeMap

/**
 * Id maps and channel matching of the EPG matcher.
 *
 * The maps lead from a lookup key to the XMLTV id as the EPG sources spell it:
 * exactMap (lowercased, trimmed, quotes removed), spacelessMap (the same without spaces) and,
 * for smart matching, sanitizedMap (normalizeName variants) with sanitizedPrefixMap (its keys of
 * six or more characters, for prefix lookups). keywordMap holds the sanitized map as well.
 */

/** Lowercased, trimmed, without quotes: the key form of exactMap. */
internal fun epgLookupKey(value: String): String =
    value.lowercase(Locale.ROOT).trim().replace("\"", "").replace("'", "")

/**
 * Normalised forms of a channel or id name for smart matching: without brackets, quality tags,
 * punctuation and separators, once with spaces and once compact. Blank forms are left out.
 */
fun EpgMatcher.normalizeName(name: String): List<String> {
    var s = name.lowercase(Locale.ROOT)
    s = EpgMatcher.markupPattern.matcher(s).replaceAll(" ")
    s = java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFKD)
    s = EpgMatcher.combiningMarkPattern.matcher(s).replaceAll("")
    s = EpgMatcher.bracketPattern.matcher(s).replaceAll(" ")
    s = EpgMatcher.qualityTagPattern.matcher(s).replaceAll(" ")
    s = EpgMatcher.separatorPattern.matcher(s).replaceAll(" ")
    s = EpgMatcher.symbolPattern.matcher(s).replaceAll(" ")
    s = EpgMatcher.whitespacePattern.matcher(s).replaceAll(" ").trim()
    val result = ArrayList<String>(2)
    if (s.isNotEmpty()) result.add(s)
    val compact = EpgMatcher.compactPattern.matcher(s).replaceAll("")
    if (compact.isNotEmpty() && compact != s) result.add(compact)
    return result
}

/**
 * Builds the id maps when they are missing: from the disk cache (EpgCacheStore.loadMappingDiskCache)
 * unless a sync made them dirty, or else from the channel ids of the stored programmes, with the display names of
 * epg_channel_names. With smartMatch the sanitized maps are built too.
 */
suspend fun EpgMatcher.buildEpgMaps(smartMatch: Boolean) {
    if (EpgMatcher.exactMap != null && EpgMatcher.spacelessMap != null &&
        (!smartMatch || EpgMatcher.sanitizedMap != null)) {
        EpgMatcher.sanitizedMap?.let { EpgMatcher.keywordMap = it }
        return
    }
    val ctx = context
    // After a sync (invalidateEpgMappingsOnly sets mappingsDirty) the maps are built again, not read from the older disk cache.
    if (ctx != null && !EpgMatcher.mappingsDirty && EpgCacheStore.loadMappingDiskCache(ctx) &&
        (!smartMatch || EpgMatcher.sanitizedMap != null)) {
        EpgMatcher.sanitizedMap?.let { EpgMatcher.keywordMap = it }
        return
    }
    val start = System.currentTimeMillis()
    val xmlIds = database.channelDao().getDistinctEpgChannelIds()
    val names = ctx?.getSharedPreferences("epg_channel_names", 0)?.all
        ?.mapValues { (_, v) -> (v as? String) ?: "" }?.filter { it.value.isNotBlank() }
    val exact = LinkedHashMap<String, String>()
    val spaceless = LinkedHashMap<String, String>()
    val sanitized = LinkedHashMap<String, String>()
    for (xmlId in xmlIds) {
        val id = epgLookupKey(xmlId)
        if (id.isEmpty()) continue
        exact[id] = xmlId
        spaceless[id.replace(" ", "")] = xmlId
        val displayName = names?.get(xmlId)
        if (!displayName.isNullOrBlank()) {
            val dn = epgLookupKey(displayName)
            // The id's own key is kept when a display name gives the same key.
            exact.putIfAbsent(dn, xmlId)
            spaceless.putIfAbsent(dn.replace(" ", ""), xmlId)
            if (smartMatch) for (v in normalizeName(dn)) sanitized.putIfAbsent(v, xmlId)
        }
        if (smartMatch) for (v in normalizeName(id)) sanitized.putIfAbsent(v, xmlId)
    }
    EpgMatcher.exactMap = exact
    EpgMatcher.spacelessMap = spaceless
    if (smartMatch) {
        EpgMatcher.sanitizedMap = sanitized
        EpgMatcher.sanitizedPrefixMap = TreeMap(sanitized.filter { it.key.length >= 6 })
        EpgMatcher.keywordMap = sanitized
    }
    EpgMatcher.mappingGeneration++
    EpgMatcher.mappingsDirty = false
    if (ctx != null && exact.isNotEmpty()) {
        val holder = Holder<Map<String, String>?>()
        holder.element = if (smartMatch) sanitized else null
        saveEpgCacheSnapshot(ctx, exact, spaceless, holder)
    }
    if (SupportLogger.isActive()) SupportLogger.log(
        'D', "DASH_DEBUG_EPG",
        "[EPG] Maps gebaut in ${System.currentTimeMillis() - start}ms | Exact: ${exact.size}, Spaceless: ${spaceless.size}, Sanitized: ${sanitized.size}"
    )
}

/**
 * Finds the XMLTV id of a channel. portalId: the channel's own id (custom EPG id, EPG id,
 * tvg-id) found in exactMap or spacelessMap. smartMatchId (only with smartMatch): the channel's
 * name (custom name, tvg-name, name) found in exactMap, spacelessMap, sanitizedMap or, for
 * names of six or more characters, as the longest key of prefixMap that the name starts with.
 */
fun EpgMatcher.findEpgMatch(
    channel: Channel,
    exactMap: Map<String, String>,
    spacelessMap: Map<String, String>,
    sanitizedMap: Map<String, String>,
    smartMatch: Boolean,
    prefixMap: TreeMap<String, String>?
): ResolvedEpgIds {
    var portalId: String? = null
    for (candidate in listOf(channel.customEpgId, channel.epgId, channel.tvgEpgId)) {
        if (candidate.isNullOrBlank()) continue
        val key = epgLookupKey(candidate)
        val hit = exactMap[key] ?: spacelessMap[key.replace(" ", "")]
        if (hit != null) {
            portalId = hit
            break
        }
    }
    var smartMatchId: String? = null
    if (smartMatch) {
        val names = listOf(channel.customName, channel.tvgName, channel.name)
        loop@ for (name in names) {
            if (name.isNullOrBlank()) continue
            val key = epgLookupKey(name)
            val direct = exactMap[key] ?: spacelessMap[key.replace(" ", "")]
            if (direct != null) {
                smartMatchId = direct
                break
            }
            for (v in normalizeName(key)) {
                val hit = sanitizedMap[v]
                if (hit != null) {
                    smartMatchId = hit
                    break@loop
                }
            }
            if (prefixMap != null) {
                for (v in normalizeName(key)) {
                    if (v.length < 6) continue
                    // Longest key that is a prefix of v, down to six characters.
                    for (len in v.length downTo 6) {
                        val hit = prefixMap[v.substring(0, len)]
                        if (hit != null) {
                            smartMatchId = hit
                            break@loop
                        }
                    }
                }
            }
        }
    }
    return ResolvedEpgIds(portalId, smartMatchId)
}

/**
 * True when an EPG source (a playlist with an EPG URL) has not completed a sync yet
 * (EpgSyncWorker.lastSyncTime is 0). Without a context the sync state cannot be read, and the
 * sources count as unsynced.
 */
suspend fun EpgMatcher.hasUnsyncedEpgSources(): Boolean {
    val ctx = context ?: return true
    return database.playlistDao().getAllPlaylists().any {
        !it.epgUrl.isNullOrBlank() && EpgSyncWorker.lastSyncTime(ctx, it.id) == 0L
    }
}

/**
 * The channels with the programme running now, for the channel list: the ids come from the manual
 * assignment, the channel id cache, findEpgMatch and own EPG ids; the programme from the programme
 * cache (EpgCacheStore.getCurrentProgramByKey) or else from the database, in the EPG sources
 * playlistIds. The time is shifted back by offsetHours, as the sources' times are. Rows without a
 * programme guide (ChannelRepository.FILTERED_MANIFEST_TYPES) and channels without a match get
 * no programme.
 */
suspend fun EpgMatcher.processBatch(offsetHours: Int, channels: List<Channel>, playlistIds: List<Long>): List<ChannelItem> {
    val smart = settings.isEpgDeepMatchingEnabled()
    buildEpgMaps(smart)
    val exact = EpgMatcher.exactMap.orEmpty()
    val spaceless = EpgMatcher.spacelessMap.orEmpty()
    val sanitized = EpgMatcher.sanitizedMap.orEmpty()
    val prefix = EpgMatcher.sanitizedPrefixMap
    val now = System.currentTimeMillis() - offsetHours * 3_600_000L
    val result = ArrayList<ChannelItem>(channels.size)
    for (ch in channels) {
        if (ch.manifestType in ChannelRepository.FILTERED_MANIFEST_TYPES) {
            result.add(ChannelItem(ch, null))
            continue
        }
        val ids = LinkedHashSet<String>()
        ch.customEpgId?.takeIf { it.isNotBlank() }?.let { ids.add(it) }
        EpgMatcher.channelIdCache[ch.id]?.takeIf { it.isNotBlank() }?.let { ids.add(it) }
        val match = findEpgMatch(ch, exact, spaceless, sanitized, smart, prefix)
        match.portalId?.let { ids.add(it) }
        match.smartMatchId?.let { ids.add(it) }
        for (own in listOf(ch.customEpgId, ch.epgId, ch.tvgEpgId)) {
            if (!own.isNullOrBlank()) ids.add(own)
        }
        var current: EpgEntry? = null
        for (id in ids) {
            current = EpgCacheStore.getCurrentProgramByKey(id, now)
            if (current == null && playlistIds.isNotEmpty()) {
                current = database.channelDao().getCurrentEpgEntry(now, id, playlistIds)
            }
            if (current != null) {
                EpgMatcher.channelIdCache.putIfAbsent(ch.id, id.lowercase(Locale.ROOT))
                break
            }
        }
        result.add(ChannelItem(ch, current))
    }
    return result
}

/**
 * True when every EPG id of the channels is known to have no programmes in the EPG sources
 * sourceIds (EpgNegativeCache, for the current load generation). Channels without any id make
 * the group count as not cached.
 */
fun EpgMatcher.isNegativeCached(channels: List<Channel>, sourceIds: List<Long>): Boolean {
    val ids = LinkedHashSet<String>()
    for (ch in channels) {
        val id = EpgMatcher.channelIdCache[ch.id]?.takeIf { it.isNotBlank() }
            ?: ch.customEpgId?.takeIf { it.isNotBlank() }
            ?: ch.epgId?.takeIf { it.isNotBlank() }
            ?: return false
        ids.add(id)
    }
    if (ids.isEmpty()) return false
    return EpgNegativeCache.getMissing(ids, sourceIds, EpgMatcher.lastLoadTime).isEmpty()
}
