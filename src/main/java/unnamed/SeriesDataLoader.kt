/*
 * Turns a series channel into a list of season header strings and EpgEntry episodes by sending one
 * blocking get_series_info request to the playlist's portal. A per-portal, per-series empty mark
 * in CategoryHealthTracker.portalCategoryFlags skips the network call for 30 minutes. A load that
 * yields no episodes writes that mark, reports an empty result to trackCategoryHealth and returns
 * a single placeholder entry. A load that yields episodes reports a non-empty result instead.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.drasatix.player.R
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.Request

/**
 * Uses the channel URL for the series id and the playlist for the portal base URL, credentials and
 * owner id. The context supplies strings, and the client sends the request.
 */
class SeriesDataLoader(
    private val channel: Channel,
    private val playlist: PlaylistEntity,
    private val context: Context,
    private val client: OkHttpClient
) {
    /**
     * Returns Strings (headers) mixed with EpgEntry items, so callers must branch on type. The
     * list is empty only when the request can't be built; otherwise it holds at least one
     * EpgEntry.
     */
    fun load(): List<Any> {
        val results = mutableListOf<Any>()
        val seriesId = channel.url.removePrefix("xtream_series://")
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "loadSeriesData: channel=${channel.name}, seriesId=$seriesId")
        val portalHost = playlist.url.trimEnd('/')

        // Portal bekannt-leer (TTL 30 Min) → Platzhalter direkt erzeugen, ohne Netzwerk-Call.
        run {
            // The key pairs portal and series id, so the same id on two portals is tracked
            // separately.
            val portalCacheKey = "$portalHost|$seriesId"
            val entry = CategoryHealthTracker.portalCategoryFlags[portalCacheKey] as EmptyMark?
            val cachedMarker = if (entry != null) {
                val age = System.currentTimeMillis() - entry.timestampMs
                // The mark counts up to exactly 30 minutes. For example, one set 31 minutes ago
                // has age 1,860,000 > 1,800,000, so it is dropped and the network is tried.
                if (age <= 1_800_000L) { // 30 Minuten
                    true
                } else {
                    CategoryHealthTracker.portalCategoryFlags.remove(portalCacheKey)
                    false
                }
            } else false
            if (cachedMarker) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "⚡ Xtream Negativ-Cache HIT für seriesId=$seriesId (portal=$portalHost) — kein Network-Call")
                val title = try {
                    context.getString(R.string.stalker_episodes_unavailable_title)
                } catch (ignored: Exception) {
                    "Episoden nicht verfügbar"
                }
                val desc = try {
                    context.getString(R.string.stalker_episodes_unavailable_desc)
                } catch (ignored: Exception) {
                    "Portal liefert keine Daten für diese Serie."
                }
                // Id -1, empty URL and zero times make the same placeholder shape as the
                // no-episode path below.
                results.add(EpgEntry(-1L, playlist.id, "", 0L, 0L, title, desc))
                // An early return here skips trackCategoryHealth, so a cache hit doesn't report
                // the series again.
                return results
            }
        }

        val params = mapOf("series_id" to seriesId)
        val getSeriesRequest = CategoryHealthTracker.buildPlayerApiRequest(playlist, "get_series_info", params)
        // No empty mark is written on this path, so the next call tries to build the request
        // again.
        if (getSeriesRequest == null) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "❌ Request konnte nicht erstellt werden (credentials leer?)")
            return emptyList()
        }
        try {
            val response = client.newCall(getSeriesRequest).execute()
            // A missing body parses as "{}", which has no episodes and ends in the placeholder
            // path.
            val body = response.body?.string() ?: "{}"
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Response code=${response.code}, bodyLen=${body.length}")

            // A non-success status skips parsing, so it too ends as zero episodes and sets the
            // 30-minute empty mark.
            if (response.isSuccessful) {
                val json = JSONObject(body)
                val info = json.optJSONObject("info") ?: JSONObject()
                // optString gives "" for missing keys, so each chain takes the first non-empty
                // value in the order listed.
                val plotRaw = info.optString("plot").ifEmpty { info.optString("description") }.ifEmpty { info.optString("overview") }
                val plot = plotRaw.replace("<br>", "\n").replace("<br/>", "\n").trim()
                val yearStr = info.optString("releasedate").ifEmpty { info.optString("releaseDate") }.ifEmpty { info.optString("year") }.trim()
                val ratingStr = info.optString("rating").ifEmpty { info.optString("5_based_rating") }.trim()
                val director = info.optString("director").trim()
                val cast = info.optString("cast").ifEmpty { info.optString("actors") }.trim()
                val genre = info.optString("genre").trim()
                val featuresStrBuilder = StringBuilder()
                if (plot.isNotBlank()) featuresStrBuilder.append(plot).append("\n\n")
                // Year "0" is skipped; a value of zero can't be shown as a year.
                if (yearStr.isNotBlank() && yearStr != "0") featuresStrBuilder.append("🗓 Jahr: ").append(yearStr).append("\n")
                if (genre.isNotBlank()) featuresStrBuilder.append("🎭 Genre: ").append(genre).append("\n")
                // Ratings "0" and "0.0" are left out, and any other value gets "/10" appended.
                if (ratingStr.isNotBlank() && ratingStr != "0" && ratingStr != "0.0") featuresStrBuilder.append("⭐ Rating: ").append(ratingStr).append("/10\n")
                if (director.isNotBlank()) featuresStrBuilder.append("🎬 Regie: ").append(director).append("\n")
                if (cast.isNotBlank()) featuresStrBuilder.append("👥 Cast: ").append(cast)
                // This text also serves as the plot for every episode that has none of its own.
                val description = if (featuresStrBuilder.isNotBlank()) featuresStrBuilder.toString().trim() else "Keine weiteren Informationen vom Portal bereitgestellt."
                // Null credentials become empty path segments in each episode URL.
                val user = playlist.username ?: ""
                val pass = playlist.password ?: ""
                // Episodes may be an object keyed by season or a flat array. Any other type or a
                // missing key adds nothing and leads to the placeholder.
                val episodes = json.opt("episodes")

                when (episodes) {
                    is JSONObject -> {
                        val seasonKeysIter = episodes.keys()
                        val seasonKeys = mutableListOf<String>()
                        while (seasonKeysIter.hasNext()) { seasonKeys.add(seasonKeysIter.next()) }
                        // Headers follow EpisodeComparator's order rather than the JSON key order.
                        seasonKeys.sortWith(EpisodeComparator())
                        for (key in seasonKeys) {
                            // A header is added even when the season array is missing or empty.
                            // Headers aren't counted as episodes below.
                            results.add(context.getString(R.string.season_number, key))
                            val seasonEpisodes = episodes.optJSONArray(key)
                            if (seasonEpisodes != null) {
                                for (i in 0 until seasonEpisodes.length()) {
                                    // A non-object element throws. The outer catch then keeps the
                                    // entries added so far, so a partial list can be returned.
                                    val ep = seasonEpisodes.getJSONObject(i)
                                    val epId = ep.optString("id")
                                    val ext = ep.optString("container_extension", "mp4")
                                    // A missing title falls back by position, so index 0 gives
                                    // "Episode 1".
                                    val epTitle = ep.optString("title", "Episode ${i + 1}")
                                    val epInfo = ep.optJSONObject("info") ?: JSONObject()
                                    val epPlotRaw = epInfo.optString("plot")
                                        .ifEmpty { epInfo.optString("overview") }
                                        .ifEmpty { epInfo.optString("description") }
                                        .ifBlank { null }
                                    // ifBlank turns a whitespace-only plot into null, so the
                                    // series description is used instead.
                                    val epPlot = epPlotRaw ?: description
                                    val epUrl = "$portalHost/series/$user/$pass/$epId.$ext"
                                    // A non-numeric id falls back to the index, which restarts
                                    // each season, so ids can repeat across seasons.
                                    results.add(EpgEntry(epId.toLongOrNull() ?: i.toLong(), playlist.id, epUrl, 0L, 0L, epTitle, epPlot))
                                }
                            }
                        }
                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "${seasonKeys.size} Seasons geladen")
                    }
                    is JSONArray -> {
                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "Episodes als JSONArray: ${episodes.length()} Einträge")
                        // A flat array gets one header covering all episodes.
                        results.add(context.getString(R.string.all_episodes))
                        for (i in 0 until episodes.length()) {
                            val ep = episodes.getJSONObject(i)
                            val epId = ep.optString("id")
                            val ext = ep.optString("container_extension", "mp4")
                            val epTitle = ep.optString("title", "Episode ${i + 1}")
                            val epInfo = ep.optJSONObject("info") ?: JSONObject()
                            val epPlotRaw = epInfo.optString("plot")
                                .ifEmpty { epInfo.optString("overview") }
                                .ifEmpty { epInfo.optString("description") }
                                .ifBlank { null }
                            val epPlot = epPlotRaw ?: description
                            val epUrl = "$portalHost/series/$user/$pass/$epId.$ext"
                            results.add(EpgEntry(epId.toLongOrNull() ?: i.toLong(), playlist.id, epUrl, 0L, 0L, epTitle, epPlot))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // After logging, the code goes on to the episode count with whatever results were
            // collected.
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", "❌ Fehler: ${e.message}\n${Log.getStackTraceString(e)}")
        }

        // Ohne Episoden: Serie als bekannt-leer markieren und Platzhalter "Episoden nicht verfügbar" zeigen
        val episodeCount = results.count { it is EpgEntry }
        if (episodeCount == 0) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PLAYLIST", "⚠️ Keine Episoden für '${channel.name}' (xtream seriesId=$seriesId) — markiere bekannt-leer")
            // This writes the mark that the check at the top reads on later calls.
            CategoryHealthTracker.portalCategoryFlags["$portalHost|$seriesId"] = EmptyMark(System.currentTimeMillis())
            val portalGroup = channel.group?.takeIf { it.isNotBlank() }
            // Here the return value only decides whether an extra log line is written.
            val banTriggered = CategoryHealthTracker.trackCategoryHealth(true, portalHost, portalGroup)
            if (banTriggered) {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PLAYLIST", "🛑 Xtream-Series '${channel.name}' in broken-Kategorie — UI zeigt klare Meldung")
            }
            // Clearing drops any season headers that had no episodes before the placeholder is
            // added.
            results.clear()
            val title = try {
                context.getString(R.string.stalker_episodes_unavailable_title)
            } catch (ignored: Exception) {
                "Episoden nicht verfügbar"
            }
            val desc = try {
                context.getString(R.string.stalker_episodes_unavailable_desc)
            } catch (ignored: Exception) {
                "Portal liefert keine Daten für diese Serie."
            }
            results.add(EpgEntry(-1L, playlist.id, "", 0L, 0L, title, desc))
        } else {
            val portalGroup = channel.group?.takeIf { it.isNotBlank() }
            // Reports a non-empty result for this portal and group.
            CategoryHealthTracker.trackCategoryHealth(false, portalHost, portalGroup)
        }
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "✅ ${results.size} Einträge geladen für '${channel.name}' ($episodeCount Episoden)")
        return results
    }
}
