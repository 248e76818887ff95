/*
 * Fetches a Stalker portal's full ITV channel list as a JSONArray, trying the streaming parser
 * first. If that throws or returns null, it falls back to fetching the whole response and returns
 * its js.data array, or null.
 */
package unnamed

import org.json.JSONArray

/**
 * Lädt alle ITV-Kanäle eines Stalker-Portals.
 *
 * Zuerst wird der OOM-sichere Streaming-Parser versucht.
 * Parse-Fehler oder OOM → Fallback auf den klassischen JSONObject-Weg.
 */
internal suspend fun loadAllStalkerChannels(
    resolvedUrl: String,
    mac: String,
    token: String
): JSONArray? {
    val base = StalkerPortal.buildUrl(resolvedUrl, "portal.php")
    val url = "$base?type=itv&action=get_all_channels&JsHttpRequest=1-xml"

    val streamed = try {
        StalkerPortal.streamAllChannels(url, mac, token)
    } catch (oom: OutOfMemoryError) {
        if (DebugLog.isActive()) DebugLog.log(
            'E', "DASH_DEBUG_PLAYLIST",
            "[Stalker] getAllChannels: OOM trotz Streaming — Heap zu klein für die Kanal-Anzahl"
        )
        // Both catch branches yield null, so an out-of-memory error and a parse error both fall
        // through to the classic fetch below; System.gc only requests a collection.
        System.gc()
        null
    } catch (t: Throwable) {
        // Streaming-Parser-Fehler: fall through auf den klassischen Weg
        if (DebugLog.isActive()) DebugLog.log(
            'W', "DASH_DEBUG_PLAYLIST",
            "[Stalker] getAllChannels: Stream-Parse fehlgeschlagen (${t.message}) — Fallback auf klassischen Weg"
        )
        null
    }
    if (streamed != null) {
        if (DebugLog.isActive()) DebugLog.log(
            'D', "DASH_DEBUG_PLAYLIST",
            "[Stalker] getAllChannels: ${streamed.length()} Kanäle via Streaming geladen (OOM-sicher)"
        )
        return streamed
    }

    // Fallback: klassischer JSONObject-Weg
    val respObj = StalkerPortal.fetchPortalJson(url, mac, token, resolvedUrl)
    // optJSONObject and optJSONArray return null for a missing or wrongly typed key, so a
    // malformed response yields null rather than throwing.
    return respObj?.optJSONObject("js")?.optJSONArray("data")
}
