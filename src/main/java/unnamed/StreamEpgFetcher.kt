package unnamed

import org.json.JSONArray
import org.json.JSONObject

/**
 * Task: Requests the short EPG of a single stream.
 *
 * 1. Makes an HTTP request with the stream_id and limit parameters
 * 2. Logs the start of a non-empty response and parses its epg_listings array
 * 3. Logs any exception
 *
 * @param creds Xtream credentials for API authentication
 * @param streamId Stream ID to fetch EPG for
 * @param limit Value sent as the limit parameter
 * @return The epg_listings array, or null on any failure
 */
class StreamEpgFetcher(
    private val creds: XtreamAccount,
    private val streamId: String,
    private val limit: Int
) {
    suspend operator fun invoke(): JSONArray? {
        try {
            val req = StreamManager.buildShortEpgRequest(creds,
                mapOf("stream_id" to streamId, "limit" to limit.toString()))
            // use closes the response on every path, including the early returns.
            return DialogUtils.httpClient().newCall(req).execute().use { r ->
                if (!r.isSuccessful) return null
                val b = r.body?.string() ?: return null
                if (b.isEmpty()) return null
                if (DebugLog.isEnabled()) {
                    DebugLog.log('D', "DASH_DEBUG_PLAYLIST",
                        "[Xtream] get_short_epg stream=$streamId → ${b.take(200)}")
                }
                // A body that is not a JSON object throws here and is caught below.
                JSONObject(b).optJSONArray("epg_listings")
            }
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('E', "DASH_DEBUG_PLAYLIST", "XtreamEngine: getStreamEpg Exception ${e.message}")
            }
            return null
        }
    }
}
