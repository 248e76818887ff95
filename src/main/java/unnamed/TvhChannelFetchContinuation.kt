package unnamed

import android.util.Log
import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Lädt die Kanalliste vom TVHeadend-Server (Grid-API) und baut daraus die Channel-Liste (mit Logging). */
suspend fun fetchTvhChannels(creds: TvhConnection): List<Channel> {
        val channels = mutableListOf<Channel>()
        try {
            val tagMap = withContext(Dispatchers.IO) { fetchChannelTagsAction(creds) }

            // limit=999999 requests the whole channel grid in a single page.
            val gridRequest = StreamManager.buildTvhRequest(creds, "/api/channel/grid?limit=999999")

            val body = withContext(Dispatchers.IO) {
                DialogUtils.httpClient().newCall(gridRequest).execute().use { response ->
                    // Any non-2xx status aborts the whole fetch, and no partial list is returned.
                    if (!response.isSuccessful) throw IOException("TVHeadend: HTTP ${response.code}")
                    response.body?.string() ?: throw IOException("TVHeadend: Leere Antwort")
                }
            }

            // A missing "entries" array counts as an error. An empty array yields an empty list.
            val entries = JSONObject(body).optJSONArray("entries") ?: throw IOException("TVHeadend: Keine Kanäle")
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_TVH", "fetchChannels: ${entries.length()} Kanäle vom Server")

            // Zugangsdaten als Query-Parameter für Stream-URLs
            val authParam = if (creds.username.isNotEmpty())
                "?username=${URLEncoder.encode(creds.username, "UTF-8")}&password=${URLEncoder.encode(creds.password, "UTF-8")}"
            else ""

            for (i in 0 until entries.length()) {
                val channelJson = entries.getJSONObject(i)
                val uuid = channelJson.optString("uuid", "")
                val name = channelJson.optString("name", "")
                val number = channelJson.optInt("number", 0)
                val icon = channelJson.optString("icon_public_url", "")
                // Entries without a uuid or a name are skipped silently.
                if (uuid.isEmpty() || name.isEmpty()) continue

                // Kategorie aus Tags ermitteln
                val tags = channelJson.optJSONArray("tags")
                var category = "TVHeadend"
                // Only the first tag decides the category. An unknown tag or one without a mapping
                // falls back to "TVHeadend".
                if (tags != null && tags.length() > 0) {
                    val tagName = tags.optString(0, "")
                    category = tagMap[tagName] ?: "TVHeadend"
                }

                // The result has the form <baseUrl>/stream/channel/<uuid>. The credentials query
                // is appended only when a username is set.
                val streamUrl = "${creds.baseUrl}/stream/channel/${uuid}$authParam"

                // Icon-URL auflösen
                var logoUrl: String? = icon
                // The "http" prefix also matches https, and such URLs are kept as they are. A
                // leading "/" is appended to baseUrl, "imagecache/<n>" (as the server sends it) is
                // taken relative to baseUrl, a bare name goes under /imagecache/, and an empty icon
                // gives null.
                if (!icon.startsWith("http")) {
                    logoUrl = if (icon.startsWith("/")) "${creds.baseUrl}$icon"
                    else if (icon.startsWith("imagecache/")) "${creds.baseUrl}/$icon"
                    else if (icon.isNotEmpty()) "${creds.baseUrl}/imagecache/$icon"
                    else null
                }

                // The stream URL carries the uuid; a plain TS stream needs no manifest type.
                channels.add(Channel(
                    0L, 0L, name, category, streamUrl, logoUrl, null, null, null, null, null, null, null, null, null,
                    null, null, false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L,
                    null, if (number > 0) number else null, null, null, null, null, null, null, 0, logoUrl, 0L
                ))
            }
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_TVH", "fetchChannels: ${channels.size} Kanäle verarbeitet")
        } catch (e: Exception) {
            if (DebugLog.isActive()) DebugLog.log('E', "DASH_DEBUG_TVH", "fetchChannels Fehler: ${e.message}\n${Log.getStackTraceString(e)}")
            // The error is logged and then rethrown, so the caller still sees the failure.
            throw e
        }
        return channels
}
