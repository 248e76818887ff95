/*
 * Searches an Xtream-style player API for movies and series whose names contain the query,
 * ignoring case, and turns each match into a Channel. It makes four blocking calls in a fixed
 * order: VOD categories, series categories, VOD streams, then series. The category maps must be
 * filled first, because the stream and series loops read them to name groups. Each call sits in
 * its own try, so a failed or non-array response leaves that step empty, and the search still
 * returns whatever the other steps collected.
 */
package unnamed

import org.json.JSONArray
import okhttp3.OkHttpClient as HttpClient

class XtreamServerSearch(
    private val query: String,
    private val playlist: PlaylistEntity,
    private val client: HttpClient
) {
    suspend fun search(): List<Channel> {
        val lowerQuery = query.lowercase()
        // Queries shorter than two characters return an empty list before any network request.
        if (lowerQuery.length < 2) {
            return emptyList()
        }
        val results = ArrayList<Channel>()
        // Trailing slashes are stripped so the built URL has exactly one '/' before 'movie'.
        val baseUrl = playlist.url.trimEnd('/')
        // Null credentials become empty strings, which leaves empty path segments in the movie
        // URLs.
        val username = playlist.username.orEmpty()
        val password = playlist.password.orEmpty()
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", LogUtils.concat4("Xtream searchServerSide: query=", query, ", url=", baseUrl))
        }
        // Keys are category_id strings; a repeated id overwrites the earlier name.
        val vodCategories = LinkedHashMap<String, String>()
        val seriesCategories = LinkedHashMap<String, String>()
        try {
            // A null request skips this step silently.
            val request = CategoryHealthTracker.buildPlayerApiRequest(playlist, "get_vod_categories", emptyMap<String, String>())
            if (request != null) {
                val response = client.newCall(request).execute()
                // Failed responses are closed here; on success, body.string() reads the body fully
                // and closes it.
                if (!response.isSuccessful) response.close()
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: "[]"
                    // Only a top-level JSON array is parsed; any other payload leaves the map
                    // empty.
                    if (body.trim().startsWith("[")) {
                        val array = JSONArray(body)
                        val length = array.length()
                        var i = 0
                        while (i < length) {
                            val item = array.getJSONObject(i)
                            // A missing category_name falls back to 'Movies', and a missing
                            // category_id becomes the empty key.
                            vodCategories.set(item.optString("category_id"), item.optString("category_name", "Movies"))
                            i++
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        try {
            val request = CategoryHealthTracker.buildPlayerApiRequest(playlist, "get_series_categories", emptyMap<String, String>())
            if (request != null) {
                val response = client.newCall(request).execute()
                if (!response.isSuccessful) response.close()
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: "[]"
                    if (body.trim().startsWith("[")) {
                        val array = JSONArray(body)
                        val length = array.length()
                        var i = 0
                        while (i < length) {
                            val item = array.getJSONObject(i)
                            seriesCategories.set(item.optString("category_id"), item.optString("category_name", "Series"))
                            i++
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        try {
            // The full VOD list is downloaded and filtered on the client by substring match on the
            // lowercased name.
            val request = CategoryHealthTracker.buildPlayerApiRequest(playlist, "get_vod_streams", emptyMap<String, String>())
            if (request != null) {
                val response = client.newCall(request).execute()
                if (!response.isSuccessful) response.close()
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: "[]"
                    if (body.trim().startsWith("[")) {
                        val array = JSONArray(body)
                        val length = array.length()
                        for (i in 0 until length) {
                            val item = array.getJSONObject(i)
                            val name = item.optString("name", "")
                            if (name.lowercase().contains(lowerQuery)) {
                                val streamId = item.optString("stream_id")
                                val extension = item.optString("container_extension", "mp4")
                                // The trimmed id is looked up; an id not in the map, or mapped to
                                // a blank name, falls back to 'Movies'.
                                val categoryId = item.optString("category_id", "").trim()
                                val categoryName = vodCategories[categoryId]?.takeIf { !it.isBlank() } ?: "Movies"

                                // Example: category '7' named 'Action' gives
                                // '__xtream_cat__:7:Action'; a blank id keeps the plain 'Movies'
                                // group.
                                var group = "Movies"
                                if (categoryId.isNotBlank()) {
                                    group = "__xtream_cat__:$categoryId:$categoryName"
                                }
                                // The stream id is kept as epgId (the masks leave every other field at its default).
                                // URL example: stream 42 with extension mkv gives
                                // "<base>/movie/<user>/<pass>/42.mkv".
                                results.add(Channel(0L, playlist.id, name, group, "$baseUrl/movie/$username/$password/$streamId.$extension", item.optString("stream_icon"), streamId, null, null, null, null, null, null, null, null, null, "vod", false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0, null, (32 or 64 or 65536).inv(), -1))
                            }
                        }
                    }
                }
                // Logged only when a request was built; results holds only VOD matches at this
                // point.
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Xtream VOD search: " + results.size + " matches")
                }
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", LogUtils.concat("Xtream VOD search failed: ", e.message))
            }
        }
        // vodCount marks where series results begin, so the series log reports only its own
        // additions.
        val vodCount = results.size
        try {
            val request = CategoryHealthTracker.buildPlayerApiRequest(playlist, "get_series", emptyMap<String, String>())
            if (request != null) {
                val response = client.newCall(request).execute()
                if (!response.isSuccessful) response.close()
                if (response.isSuccessful) {
                    val body = response.body?.string() ?: "[]"
                    if (body.trim().startsWith("[")) {
                        val array = JSONArray(body)
                        val length = array.length()
                        for (i in 0 until length) {
                            val item = array.getJSONObject(i)
                            val name = item.optString("name", "")
                            if (name.lowercase().contains(lowerQuery)) {
                                val seriesId = item.optString("series_id")
                                val categoryId = item.optString("category_id", "").trim()
                                // Same lookup rule as for movies, with 'Series' as the fallback
                                // name.
                                val categoryName = seriesCategories[categoryId]?.takeIf { !it.isBlank() } ?: "Series"

                                var group = "Series"
                                if (categoryId.isNotBlank()) {
                                    group = "__xtream_cat__:$categoryId:$categoryName"
                                }
                                results.add(Channel(0L, playlist.id, name, group, "xtream_series://$seriesId", item.optString("cover"), seriesId, null, null, null, null, null, null, null, null, null, "series", false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0, null, (32 or 64 or 65536).inv(), -1))
                            }
                        }
                    }
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Xtream Series search: " + (results.size - vodCount) + " matches")
                }
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", LogUtils.concat("Xtream Series search failed: ", e.message))
            }
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Xtream searchServerSide total: " + results.size + " matches for '" + query + "'")
        }
        // Movies come first, then series, each in the order the server listed them.
        return results
    }
}
