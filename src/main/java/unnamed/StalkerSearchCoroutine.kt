/*
 * Runs a server-side search on a Stalker portal and turns the results into Channel entries for
 * movies and series. It first resolves the portal URL and a token, then loads a category map for
 * each content type so that it can fill in missing category names. Next it runs get_ordered_list
 * for "vod" and then "series": it reads page 1, works out a page count and then fetches the
 * further pages. Every request sends the same user agent, device info, cookie and Bearer token.
 * All results go into one list that is shared by both types, and failures are logged and skipped
 * rather than thrown.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.net.URLEncoder
import okhttp3.Request

/**
 * Führt eine Server-Side-Suche auf einem Stalker Portal durch.
 */
suspend fun searchServerSide(
    query: String,
    playlist: PlaylistEntity,
    client: OkHttpClient
): List<Channel> = withContext(Dispatchers.IO) {
    // One list collects the results of both types and all pages, in request order, and it is
    // returned at the end.
    val matches = mutableListOf<Channel>()
    // A query shorter than two characters returns an empty list before any network call is made.
    if (query.length < 2) return@withContext emptyList()
    
    // A null MAC becomes an empty string, so the blank check below covers both null and empty.
    val mac = playlist.mac ?: ""
    if (mac.isBlank()) return@withContext emptyList()
    
    val rawPortal = playlist.portalUrl
    // The resolved URL is the base for every request below, while rawPortal is still used to pick
    // the user agent and device info.
    val portalUrl = StalkerPortal.fetchAccount(rawPortal, mac)
    if (portalUrl == null) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "Stalker search: Portal-URL nicht auflösbar")
        return@withContext emptyList()
    }
    
    // The token needs the resolved URL, so it is fetched second and then sent as a Bearer header
    // on every later request.
    val token = StalkerPortal.getToken(portalUrl, mac)
    if (token == null) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "Stalker search: Token nicht erhalten")
        return@withContext emptyList()
    }
    
    val userAgent = StalkerPortal.userAgentFor(rawPortal)
    val deviceInfo = StalkerPortal.deviceInfoFor(rawPortal)
    // This is stored on each Channel as pipe-separated key=value pairs, and its cookie matches the
    // one sent on the search requests.
    val streamingHeaders = "User-Agent=${userAgent}|Cookie=mac=${mac}; stb_lang=en; timezone=Europe/Amsterdam;"
    // Form encoding is used, so "star wars" becomes "star+wars", which is then placed into the
    // query string unchanged.
    val encodedQuery = URLEncoder.encode(query, "UTF-8")
    
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Stalker searchServerSide: query=$query, portal=$portalUrl")
    
    // Genre-Maps sammeln (id -> name), nur als Fallback für fehlende Kategorienamen
    val vodGenres = mutableMapOf<String, String>()
    // Vod and series use separate maps because a result's category_id is only looked up in the map
    // of its own type.
    val seriesGenres = mutableMapOf<String, String>()
    
    // Versuche erst 'categories', dann 'genres'
    for (type in listOf("vod", "series")) {
        // genreMap is the same map object as vodGenres or seriesGenres, so entries written through
        // it fill those maps directly.
        val genreMap = if (type == "vod") vodGenres else seriesGenres
        
        // get_genres is only requested when get_categories left the map empty, whether because of
        // an HTTP error, a non-JSON body or items with no usable id and name.
        listOf("get_categories", "get_genres").forEach { action ->
            if (genreMap.isNotEmpty()) return@forEach
            try {
                val url = "$portalUrl?type=${type}&action=${action}&JsHttpRequest=1-xml"
                val request = Request.Builder().apply {
                    url(url)
                    header("User-Agent", userAgent)
                    header("X-User-Agent", deviceInfo)
                    header("Cookie", "mac=${mac}; stb_lang=en; timezone=Europe/Amsterdam;")
                    header("Authorization", "Bearer $token")
                }.build()
                
                val response = client.newCall(request).execute()
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_SEARCH_GROUP", "Stalker $action($type) HTTP=${response.code}")
                // A failed response is closed here, and the body is only read when the status is
                // successful.
                if (!response.isSuccessful) response.close()
                if (response.isSuccessful) {
                    val raw = response.body?.string().orEmpty()
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_SEARCH_GROUP", "Stalker $action($type) bodySample=${raw.take(300)}")
                    // A body that does not start with "{" is skipped without a log entry, so the
                    // map stays empty for this action.
                    if (raw.trim().startsWith("{")) {
                        val json = JSONObject(raw)
                        val js = json.optJSONObject("js")
                        // Two shapes are accepted: {"js":{"data":[...]}}, or a bare array at
                        // {"js":[...]}.
                        val data = js?.optJSONArray("data") ?: json.optJSONArray("js")
                        if (data != null) {
                            for (i in 0 until data.length()) {
                                val item = data.getJSONObject(i)
                                // The id comes from "id" and otherwise from "category_id", and the
                                // name comes from "title", then "name", then "category_name".
                                val id = item.optString("id", item.optString("category_id", "")).trim()
                                val name = item.optString("title", item.optString("name", item.optString("category_name", ""))).trim()
                                // Items without an id or a name are dropped, and a repeated id
                                // keeps the name of its last item.
                                if (id.isNotBlank() && name.isNotBlank()) {
                                    genreMap[id] = name
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception only ends the current action, so get_genres is still tried if the
                // map is empty.
                if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_SEARCH_GROUP", "Stalker $action ($type) failed: ${e.message}")
            }
        }
    }
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_SEARCH_GROUP", "Stalker genres geladen: vod=${vodGenres.size} entries=${vodGenres.toString()}, series=${seriesGenres.size} entries=${seriesGenres.toString()}")
    
    // Vod is searched before series, so all movie results come before any series results in the
    // list.
    for (type in listOf("vod", "series")) {
        try {
            val url = "$portalUrl?type=$type&action=get_ordered_list&search=$encodedQuery&p=1&JsHttpRequest=1-xml"
            val request = Request.Builder().apply {
                url(url)
                header("User-Agent", userAgent)
                header("X-User-Agent", deviceInfo)
                header("Cookie", "mac=${mac}; stb_lang=en; timezone=Europe/Amsterdam;")
                header("Authorization", "Bearer $token")
            }.build()
            
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) response.close()
            if (response.isSuccessful) {
                val raw = response.body?.string().orEmpty()
                if (raw.trim().startsWith("{")) {
                    val json = JSONObject(raw)
                    val js = json.optJSONObject("js")
                    val data = js?.optJSONArray("data")
                    
                    // A missing js object or a missing total_items both give 0, which yields a
                    // single page.
                    val totalItems = js?.optInt("total_items", 0) ?: 0
                    // The count is rounded up, so for example total_items 30 gives 30 / 14 = 2.14,
                    // which becomes 3 pages.
                    val maxPage = if (totalItems > 0) Math.ceil(totalItems.toDouble() / 14.0).toInt() else 1
                    
                    if (data != null) {
                        for (i in 0 until data.length()) {
                            val item = data.getJSONObject(i)
                            val name = item.optString("name", "Unknown")
                            
                            // Beschreibung, Jahr und Genre inline kompilieren
                            val descRaw = item.optString("description", item.optString("plot", ""))
                            // Only the "<br>" and "<br/>" forms become newlines, and any other
                            // markup stays in the text.
                            val descriptionHtml = descRaw.replace("<br>", "\n").replace("<br/>", "\n").trim()
                            val year = item.optString("year", "").trim()
                            val genreRaw = item.optString("genres_str", item.optString("genre", "")).trim()
                            
                            val plotBuilder = StringBuilder()
                            if (descriptionHtml.isNotBlank()) {
                                plotBuilder.append(descriptionHtml)
                            }
                            // A year of "0" is treated as missing.
                            if (year.isNotBlank() && year != "0") {
                                // A blank line separates the description from the year, and one
                                // newline comes before the genre. For example "A", "1999" and
                                // "Drama" give "A\n\nJahr: 1999\nGenre: Drama".
                                if (plotBuilder.isNotBlank()) plotBuilder.append("\n\n")
                                plotBuilder.append("Jahr: ").append(year)
                            }
                            if (genreRaw.isNotBlank()) {
                                if (plotBuilder.isNotBlank()) plotBuilder.append("\n")
                                plotBuilder.append("Genre: ").append(genreRaw)
                            }
                            // When there is no description, no usable year and no genre, plot is
                            // null rather than an empty string.
                            val combinedPlot = if (plotBuilder.isNotBlank()) plotBuilder.toString().trim() else null
                            
                            val categoryId = item.optString("category_id", "").trim()
                            var rawCategoryName: String? = item.optString("category_name", "").trim()
                            
                            val genreMap = if (type == "vod") vodGenres else seriesGenres
                            
                            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_SEARCH_GROUP", "Stalker $type item='${item.optString("name")}' category_id='$categoryId' category_name='$rawCategoryName' → genreMap[catId]='${genreMap[categoryId]}'")
                            
                            // The category name is taken from the item's category_name first, then
                            // from the genre map by category_id, and finally from the type's
                            // default.
                            if (rawCategoryName.isNullOrBlank()) rawCategoryName = genreMap[categoryId]
                            if (rawCategoryName.isNullOrBlank()) rawCategoryName = if (type == "vod") "Movies" else "Series"
                            
                            // Eine vorhandene Kategorie-ID wird mit Prefix in den Gruppennamen codiert
                            val categoryName = if (categoryId.isNotBlank()) "__stalker_cat__:$categoryId:$rawCategoryName" else rawCategoryName
                            
                            // For example, category_id "12" with the name "Action" gives the group
                            // "__stalker_cat__:12:Action", and an item with no id gives just
                            // "Action". Vod URLs are built from the item's cmd, and the logo falls
                            // back from screenshot_uri to logo.
                            if (type == "vod") {
                                matches.add(
                                    Channel(
                                        playlistId = playlist.playlistId,
                                        name = name,
                                        group = categoryName,
                                        url = "stalker_vod://${item.optString("cmd")}",
                                        logoUrl = item.optString("screenshot_uri", item.optString("logo")),
                                        tvgId = item.optString("id"),
                                        httpHeaders = streamingHeaders,
                                        contentType = "vod_stalker",
                                        plot = combinedPlot
                                    )
                                )
                            } else {
                                // Series URLs carry the item id instead of cmd, and the logo falls
                                // back from screenshot_uri to cover.
                                matches.add(
                                    Channel(
                                        playlistId = playlist.playlistId,
                                        name = name,
                                        group = categoryName,
                                        url = "stalker_series://${item.optString("id")}",
                                        logoUrl = item.optString("screenshot_uri", item.optString("cover")),
                                        tvgId = item.optString("id"),
                                        httpHeaders = streamingHeaders,
                                        contentType = "series_stalker",
                                        plot = combinedPlot
                                    )
                                )
                            }
                        }
                    }
                    
                    // Paginierung: Zusätzliche Seiten abrufen
                    val maxAllowedPages = SearchPaging.lastPage(maxPage)
                    // If lastPage returns less than 2, the range is empty and no further pages are
                    // requested.
                    for (pg in 2..maxAllowedPages) {
                        try {
                            val pgUrl = "$portalUrl?type=$type&action=get_ordered_list&search=$encodedQuery&p=$pg&JsHttpRequest=1-xml"
                            val pgReq = Request.Builder().apply {
                                url(pgUrl)
                                header("User-Agent", userAgent)
                                header("X-User-Agent", deviceInfo)
                                header("Cookie", "mac=${mac}; stb_lang=en; timezone=Europe/Amsterdam;")
                                header("Authorization", "Bearer $token")
                            }.build()
                            val pgResp = client.newCall(pgReq).execute()
                            // A failed page is closed and skipped, and the loop moves on to the
                            // next page number.
                            if (!pgResp.isSuccessful) { pgResp.close(); continue }
                            val pgRaw = pgResp.body?.string().orEmpty()
                            if (!pgRaw.trim().startsWith("{")) continue
                            val pgJson = JSONObject(pgRaw)
                            // A page without a js.data array is skipped as a whole.
                            val pgData = pgJson.optJSONObject("js")?.optJSONArray("data") ?: continue
                            for (j in 0 until pgData.length()) {
                                // Items on later pages get the same category resolution as page 1
                                // but no plot, and their default names are "Unknown VOD" or
                                // "Unknown Series".
                                val i = pgData.getJSONObject(j)
                                val catId = i.optString("category_id", "").trim()
                                var catName: String? = i.optString("category_name", "").trim()
                                val gMap = if (type == "vod") vodGenres else seriesGenres
                                if (catName.isNullOrBlank()) catName = gMap[catId]
                                if (catName.isNullOrBlank()) catName = if (type == "vod") "Movies" else "Series"
                                val finalCat = if (catId.isNotBlank()) "__stalker_cat__:$catId:$catName" else catName
                                if (type == "vod") {
                                    matches.add(Channel(
                                        playlistId = playlist.playlistId,
                                        name = i.optString("name", "Unknown VOD"),
                                        group = finalCat,
                                        url = "stalker_vod://${i.optString("cmd")}",
                                        logoUrl = i.optString("screenshot_uri", i.optString("logo")),
                                        tvgId = i.optString("id"),
                                        httpHeaders = streamingHeaders,
                                        contentType = "vod_stalker"
                                    ))
                                } else {
                                    matches.add(Channel(
                                        playlistId = playlist.playlistId,
                                        name = i.optString("name", "Unknown Series"),
                                        group = finalCat,
                                        url = "stalker_series://${i.optString("id")}",
                                        logoUrl = i.optString("screenshot_uri", i.optString("cover")),
                                        tvgId = i.optString("id"),
                                        httpHeaders = streamingHeaders,
                                        contentType = "series_stalker"
                                    ))
                                }
                            }
                        } catch (e: Exception) {
                            // One failing page is only logged, and items already added from
                            // earlier pages stay in the list.
                            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "Stalker search page $pg failed: ${e.message}")
                        }
                    }
                    
                    // The item count in this log covers page 1 only, not the extra pages.
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Stalker $type search: ${data?.length() ?: 0} items (page 1 of $maxPage)")
                }
            }
        } catch (e: Exception) {
            // A failure in one type's search is logged and the other type is still searched, so
            // results collected so far are kept.
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "Stalker $type search failed: ${e.message}")
        }
    }
    
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Stalker searchServerSide total: ${matches.size} matches for '${query}'")
    // The list may be empty and is not deduplicated, so an item returned on more than one page
    // appears more than once.
    return@withContext matches
}
