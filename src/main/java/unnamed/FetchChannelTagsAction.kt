/*
 * Fetches TVHeadend channel tags as a map from uuid to name, and never throws: failures only get
 * logged.
 */
package unnamed

import org.json.JSONObject

internal suspend fun fetchChannelTagsAction(creds: TvhConnection): Map<String, String> {
    val tags = mutableMapOf<String, String>()
    try {
        // The large limit asks for the whole tag grid in one call.
        val request = StreamManager.buildTvhRequest(creds, "/api/channeltag/grid?limit=999999")

        val response = DialogUtils.httpClient().newCall(request).execute()

        // A non-success status closes the response and returns the empty map instead of raising an
        // error.
        if (!response.isSuccessful) {
            response.close()
            return tags
        }
        val body = response.body ?: run {
            response.close()
            return tags
        }

        // Malformed JSON throws into the catch below before any tag is added, so the map stays
        // empty.
        val json = JSONObject(body.string())
        val entries = json.optJSONArray("entries") ?: return tags

        for (i in 0 until entries.length()) {
            val entry = entries.getJSONObject(i)
            val uuid = entry.optString("uuid", "")
            val name = entry.optString("name", "")
            // Entries without a uuid or name are skipped, and a repeated uuid keeps the later
            // name.
            if (uuid.isNotEmpty() && name.isNotEmpty()) {
                tags[uuid] = name
            }
        }

        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_TVH", "fetchTags: ${tags.size} Tags geladen")
        }
    } catch (e: Exception) {
        if (DebugLog.isEnabled()) {
            DebugLog.log('E', "DASH_DEBUG_TVH", "fetchTags Fehler: ${e.message}")
        }
    }
    return tags
}
