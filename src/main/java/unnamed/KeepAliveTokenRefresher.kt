package unnamed

import org.json.JSONObject

/**
 * Keep-Alive: ruft `requestHandshake` für jeden Eintrag im Token-Cache erneut auf
 * und speichert ein neu erhaltenes Token. Fehler markieren den Eintrag
 * **nicht** als ungültig, sie werden nur geloggt.
 * */
internal suspend fun keepAliveTokenRefresh() {
    // Snapshot under the lock, so handshakes run without holding it and concurrent cache edits
    // cannot break the iteration.
    val entries = synchronized(StalkerPortal) { StalkerPortal.tokenCache.values.toList() }

    entries.forEach { entry ->
        try {
            val result: JSONObject? = StalkerPortal.requestHandshake(entry.portalUrl, entry.mac) as JSONObject?
            val token  = result?.optJSONObject("js")?.optString("token")
            // A missing or empty token leaves the cached entry untouched.
            if (!token.isNullOrEmpty()) {
                // The key joins portalUrl and mac with "|||"; this write overwrites the entry
                // under that key.
                val key = "${entry.portalUrl}|||${entry.mac}"
                synchronized(StalkerPortal) {
                    StalkerPortal.tokenCache[key] = TokenEntry(token, entry.portalUrl, entry.mac)
                }
                if (SupportLogger.isActive()) {
                    val host = entry.portalUrl.substringAfter("://").substringBefore("/")
                    SupportLogger.d(
                        "DASH_DEBUG_PLAYLIST",
                        "\u267b\ufe0f Keep-Alive OK für $host",
                    )
                }
            }
        } catch (e: Exception) {
            // The failure is only logged; the entry stays cached and the loop continues.
            if (SupportLogger.isActive()) {
                SupportLogger.w(
                    "DASH_DEBUG_PLAYLIST",
                    "\u267b\ufe0f Keep-Alive fehlgeschlagen: " + e.message)
            }
        }
    }
}
