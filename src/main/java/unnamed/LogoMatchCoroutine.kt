/*
 * Maps each channel id to an XMLTV channel id by building lookup maps from the XML ids and their
 * display names, then running the matcher's findEpgMatch on every channel. The built maps are kept
 * on matcher.refreshJob together with hashes of the ids and names, so a later call whose hashes
 * match reuses them instead of rebuilding. A portal id is preferred over a smart match, and
 * channels with neither are left out of the result.
 */
package unnamed

import java.util.Locale
import java.util.TreeMap

internal fun logoMatchCoroutine(xmlIds: Set<String>, xmlNames: Map<String, String>?, matcher: EpgMatcher, channels: List<Channel>): Map<Long, String> {
    val xmlIdsHash = xmlIds.hashCode()
    val namesHash = xmlNames?.hashCode() ?: 0
    val cached = matcher.refreshJob
    if (cached != null && cached.xmlIdsHash == xmlIdsHash && cached.namesHash == namesHash) {
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[LOGO-MATCH] ⚡ Cache HIT — Maps wiederverwendet (${cached.exactMap.size} entries)")
        val result = mutableMapOf<Long, String>()
        for (channel in channels) {
            val match = matcher.findEpgMatch(channel, cached.exactMap, cached.spacelessMap, cached.sanitizedMap, true, cached.treeMap)
            val xmlId = match.portalId ?: match.smartMatchId
            if (xmlId != null) result[channel.id] = xmlId
        }
        return result
    }

    val exactMap = mutableMapOf<String, String>()
    val spaceless = mutableMapOf<String, String>()
    val sanitized = mutableMapOf<String, String>()

    // If no names are passed, display names come from the epg_channel_names preferences, with
    // non-string and blank values dropped. Names stay null when the matcher has no context.
    val names = xmlNames ?: run {
        val context = matcher.context
        val namesPrefs = context?.let { it.getSharedPreferences("epg_channel_names", 0) }
        namesPrefs?.all?.mapValues { (_, v) -> (v as? String) ?: "" }?.filter { !StringUtils2.isBlank(it.value) }
    }
    if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[LOGO-MATCH] Display-Names verfügbar: ${names?.size ?: 0}")

    for (xmlId in xmlIds) {
        // Keys are lowercased, trimmed and stripped of quotes, so " BBC 'One'" becomes "bbc one",
        // and "bbcone" in the spaceless map.
        val id = xmlId.lowercase(Locale.ROOT).trim().replace("\"", "").replace("'", "")
        exactMap[id] = xmlId
        spaceless[id.replace(" ", "")] = xmlId

        val displayName = names?.get(xmlId)
        if (!displayName.isNullOrBlank()) {
            val dn = displayName.lowercase(Locale.ROOT).trim().replace("\"", "").replace("'", "")
            exactMap[dn] = xmlId
            spaceless[dn.replace(" ", "")] = xmlId
            // The first xmlId to claim a normalized variant keeps it, while exact and spaceless
            // keys are overwritten by later ids.
            for (v in matcher.normalizeName(dn)) if (!sanitized.containsKey(v)) sanitized[v] = xmlId
        }
        for (v in matcher.normalizeName(id)) if (!sanitized.containsKey(v)) sanitized[v] = xmlId
    }

    // Only sanitized keys of six or more characters go into the sorted map.
    val treeMap = TreeMap(sanitized.filter { it.key.length >= 6 })

    if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[LOGO-MATCH] Maps gebaut: exact=${exactMap.size}, spaceless=${spaceless.size}, sanitized=${sanitized.size}, tree=${treeMap.size} aus ${xmlIds.size} XML-IDs (${names?.size ?: 0} Display-Names)")

    matcher.refreshJob = XmlIdMapsCache(
        xmlIdsHash,
        namesHash,
        exactMap.toMap(),
        spaceless.toMap(),
        sanitized.toMap(),
        treeMap,
    )

    val logoMap = mutableMapOf<Long, String>()
    for (channel in channels) {
        val match = matcher.findEpgMatch(channel, exactMap, spaceless, sanitized, true, treeMap)
        val xmlId = match.portalId ?: match.smartMatchId
        if (xmlId != null) logoMap[channel.id] = xmlId
    }
    if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[LOGO-MATCH] ${logoMap.size}/${channels.size} Channels haben ein XML-Logo-Match bekommen")
    return logoMap
}
