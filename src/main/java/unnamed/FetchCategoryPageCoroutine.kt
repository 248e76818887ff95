/*
 * Loads one page of VOD or series entries for a category from a Stalker portal and turns them into
 * Channel records. It checks the playlist's MAC, resolves the portal URL and fetches a token
 * through StalkerPortal, and returns an empty list with one page if any of these steps fails.
 * Otherwise it makes a blocking OkHttp call, reads js.data and js.total_items, and builds one
 * Channel with a metadata text block per entry. The StalkerPageResult carries the items and a page
 * count that the caller can use to request further pages.
 */
package unnamed

import android.util.Log
import okhttp3.OkHttpClient
import org.json.JSONObject
import okhttp3.Request

class FetchCategoryPageCoroutine(
    private val playlist: PlaylistEntity,
    private val streamType: String,
    private val catId: String,
    private val page: Int,
    private val client: OkHttpClient,
    private val channel: Channel
) {
    suspend fun run(): StalkerPageResult {
        if (DebugLog.isEnabled()) {
            DebugLog.log(
                'D',
                "DASH_DEBUG_PLAYLIST",
                "fetchDynamicCategories: type=$streamType, cat=$catId, page=$page"
            )
        }
        
        val items = mutableListOf<Channel>()
        
        // A null MAC becomes empty and is caught by the blank check; the request cookie and every
        // built Channel carry this MAC.
        val stalkerMac = playlist.macAddress ?: ""
        if (stalkerMac.isBlank()) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('E', "DASH_DEBUG_PLAYLIST", "❌ MAC leer")
            }
            return StalkerPageResult(emptyList<Channel>(), 1)
        }
        
        val baseUrl = StalkerPortal.resolvePortalUrl(playlist.portalUrl, stalkerMac) ?: run {
            if (DebugLog.isEnabled()) {
                DebugLog.log('E', "DASH_DEBUG_PLAYLIST", "❌ Portal-URL nicht auflösbar")
            }
            return StalkerPageResult(emptyList<Channel>(), 1)
        }
        
        val token = StalkerPortal.getToken(baseUrl, stalkerMac) ?: run {
            if (DebugLog.isEnabled()) {
                DebugLog.log('E', "DASH_DEBUG_PLAYLIST", "❌ Token nicht erhalten")
            }
            return StalkerPageResult(emptyList<Channel>(), 1)
        }
        
        val ua = StalkerPortal.getUserAgent(playlist.portalUrl)
        val deviceInfo = StalkerPortal.getDeviceInfo(playlist.portalUrl)
        // This pipe-separated header string is stored on every built Channel, so each entry keeps
        // the same User-Agent and cookie values used for this request.
        val stalkerHeader = "User-Agent=$ua|Cookie=mac=$stalkerMac; stb_lang=en; timezone=Europe/Amsterdam;"
        
        // The count stays 1 unless a successful JSON response sets it, so HTTP errors, non-JSON
        // bodies and exceptions thrown before the count is computed all report a single page.
        var totalPages = 1
        
        try {
            // Only the type parameter differs: "vod" selects VOD, and any other streamType
            // requests series.
            val apiUrl = if (streamType == "vod") {
                "$baseUrl?type=vod&action=get_ordered_list&category=$catId&p=$page&JsHttpRequest=1-xml"
            } else {
                "$baseUrl?type=series&action=get_ordered_list&category=$catId&p=$page&JsHttpRequest=1-xml"
            }
            
            val request = Request.Builder()
                .url(apiUrl)
                .apply {
                    header("User-Agent", ua)
                    header("X-User-Agent", deviceInfo)
                    header("Cookie", "mac=$stalkerMac; stb_lang=en; timezone=Europe/Amsterdam;")
                    header("Authorization", "Bearer $token")
                }
                .build()
                
            // execute() blocks the current thread until the response arrives; network failures
            // throw and end up in the catch below.
            val response = client.newCall(request).execute()
            
            if (response.isSuccessful) {
                val respBody = response.body?.string() ?: ""
                // Bodies that do not start with '{' are not parsed, which leaves no items and one
                // page.
                if (respBody.trim().startsWith("{")) {
                    val js = JSONObject(respBody).optJSONObject("js")
                    val data = js?.optJSONArray("data")
                    // optInt gives 0 when total_items is missing or not numeric, and a missing js
                    // object also yields 0.
                    val totalItems = js?.optInt("total_items", 0) ?: 0
                    
                    if (totalItems > 0) {
                        // For example, 30 items give ceil(30 / 14.0) = ceil(2.14) = 3 pages.
                        totalPages = kotlin.math.ceil(totalItems / 14.0).toInt().takeIf { it > 0 } ?: 1
                    } else if (data != null && data.length() > 0) {
                        // Without a total, a non-empty page sets the count one past the current
                        // page, so page 2 reports 3 and the caller can ask for more; an empty data
                        // array reports 1.
                        totalPages = page + 1
                    } else {
                        totalPages = 1
                    }
                    
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(
                            'D',
                            "DASH_DEBUG_PLAYLIST",
                            "totalItems=$totalItems, totalPages=$totalPages, dataCount=${data?.length() ?: 0}"
                        )
                    }
                    
                    if (data != null && data.length() > 0) {
                        for (i in 0 until data.length()) {
                            val obj = data.getJSONObject(i)
                            
                            // Each field falls back through alternative keys only when a key is
                            // absent, so a present but empty description hides plot; HTML <br>
                            // tags become newlines.
                            val desc = obj.optString("description", obj.optString("plot", ""))
                                .replace("<br>", "\n").replace("<br/>", "\n").trim()
                            val year = obj.optString("year", obj.optString("releasedate", "")).trim()
                            val rating = obj.optString("rating", obj.optString("kinopoisk_rating", obj.optString("imdb_rating", ""))).trim()
                            val director = obj.optString("director", "").trim()
                            val actors = obj.optString("actors", obj.optString("cast", "")).trim()
                            val genre = obj.optString("genres_str", obj.optString("genre", "")).trim()
                            
                            // The block lists description, year, genre, rating out of 10, director
                            // and cast, each only when present; year "0" and rating "0" or "0.0"
                            // count as missing.
                            val metaStr = StringBuilder()
                            if (!desc.isBlank()) metaStr.append(desc).append("\n\n")
                            if (!year.isBlank() && year != "0") metaStr.append("🗓 Jahr: ").append(year).append("\n")
                            if (!genre.isBlank()) metaStr.append("🎭 Genre: ").append(genre).append("\n")
                            if (!rating.isBlank() && rating != "0" && rating != "0.0") metaStr.append("⭐ Rating: ").append(rating).append("/10\n")
                            if (!director.isBlank()) metaStr.append("🎬 Regie: ").append(director).append("\n")
                            if (!actors.isBlank()) metaStr.append("👥 Cast: ").append(actors)
                            
                            val finalMeta = if (metaStr.isBlank()) null else metaStr.toString().trim()

                            if (streamType == "vod") {
                                val cmd = obj.optString("cmd")
                                items.add(
                                    Channel(
                                        0L, playlist.id,
                                        obj.optString("name", "Unknown VOD"),
                                        channel.group,
                                        "stalker_vod://$cmd",
                                        obj.optString("screenshot_uri", obj.optString("logo")),
                                        obj.optString("id"), null,
                                        stalkerHeader, null, null, null, null, null, null, null,
                                        "vod_stalker", false, null, null, false, null, null, null, null, null, null, false,
                                        finalMeta, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0, null, 0L
                                    )
                                )
                            } else {
                                val seriesId = obj.optString("id")
                                items.add(
                                    Channel(
                                        0L, playlist.id,
                                        obj.optString("name", "Unknown Series"),
                                        channel.group,
                                        "stalker_series://$seriesId",
                                        obj.optString("screenshot_uri", obj.optString("cover")),
                                        seriesId, null,
                                        stalkerHeader, null, null, null, null, null, null, null,
                                        "series_stalker", false, null, null, false, null, null, null, null, null, null, false,
                                        finalMeta, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0, null, 0L
                                    )
                                )
                            }
                        }
                    }
                }
            } else response.close()
        } catch (e: Exception) {
            // Network and parse errors are only logged; items added before the failure are still
            // returned, together with the page count computed so far.
            if (DebugLog.isEnabled()) {
                DebugLog.log('E', "DASH_DEBUG_PLAYLIST", "❌ Fehler: ${e.message}\n${Log.getStackTraceString(e)}")
            }
        }
        
        if (DebugLog.isEnabled()) {
            DebugLog.log(
                'D',
                "DASH_DEBUG_PLAYLIST",
                "✅ ${items.size} Einträge geladen (Seite $page, totalPages=$totalPages)"
            )
        }
        
        return StalkerPageResult(items, totalPages)
    }
}
