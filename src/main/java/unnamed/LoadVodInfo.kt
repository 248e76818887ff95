/*
 * Fetches a VOD item's details from the portal's get_vod_info call and wraps them in a one-element
 * EpgEntry list. The channel's epgId is sent as vod_id. Each field is read from the response's
 * "info" object first, then from "movie_data" or the top level. The description and the non-empty
 * metadata lines are joined into one text. A missing id, a request that can't be built, a failed
 * response or any caught exception leaves the default text in place, and the list is still
 * returned.
 */
package unnamed

import org.json.JSONObject
import okhttp3.OkHttpClient as HttpClient

// Performs the portal get_vod_info call for the selected VOD item, parses the
// JSONObject response, and builds a single EpgEntry row with the info text.
suspend fun loadVodInfo(channel: Channel, playlist: PlaylistEntity, client: HttpClient): MutableList<EpgEntry> {
    DebugLog.d("DASH_DEBUG_PLAYLIST", "loadVodData: channel=${channel.name}, epgId=${channel.epgId}")

    val epgList = mutableListOf<EpgEntry>()
    val defaultInfo = "Keine weiteren Informationen vom Portal bereitgestellt."
    var plotText = defaultInfo

    try {
        // epgId als vod_id für get_vod_info nutzen
        val streamId = channel.epgId

        if (!streamId.isNullOrEmpty()) {
            val apiUrl = CategoryHealthTracker.buildPlayerApiRequest(playlist, "get_vod_info", mapOf("vod_id" to streamId))

            if (apiUrl != null) {
                val response = client.newCall(apiUrl).execute()
                // The body is read before the status check; a null body becomes "{}", so
                // JSONObject never receives null.
                val body = response.body?.string() ?: "{}"

                if (response.isSuccessful) {
                    val json = JSONObject(body)

                    // Daten aus verschiedenen Ebenen sammeln
                    val info = json.optJSONObject("info") ?: JSONObject()
                    val movieData = json.optJSONObject("movie_data") ?: JSONObject()

                    val releaseDate = info.optString("releasedate")
                        .ifEmpty { info.optString("releaseDate") }
                        .ifEmpty { info.optString("year") }
                        .ifEmpty { movieData.optString("year") }
                        .trim()
                    // This picks 5 only when "rating" is empty and "5_based_rating" is set, which
                    // is the case where the rating chain below takes the 5-based value; for
                    // example rating "" and 5_based_rating "4.2" give "4.2/5", and anything else
                    // divides by 10.
                    val ratingOutOf = if (info.optString("rating").isEmpty() && info.optString("5_based_rating").isNotEmpty()) 5 else 10
                    val rating = info.optString("rating")
                        .ifEmpty { info.optString("5_based_rating") }
                        .ifEmpty { info.optString("kinopoisk_rating") }
                        .ifEmpty { info.optString("imdb_rating") }
                        .trim()
                    val director = info.optString("director")
                        .ifEmpty { movieData.optString("director") }
                        .trim()
                    val cast = info.optString("cast")
                        .ifEmpty { info.optString("actors") }
                        .ifEmpty { movieData.optString("cast") }
                        .trim()
                    val genre = info.optString("genre")
                        .ifEmpty { movieData.optString("genre") }
                        .trim()

                    // The first non-empty key wins, in the order plot, description, overview, and
                    // then the same keys in movie_data and at the top level; only the "<br>" and
                    // "<br/>" forms become newlines.
                    var desc = info.optString("plot")
                        .ifEmpty { info.optString("description") }
                        .ifEmpty { info.optString("overview") }
                        .ifEmpty { movieData.optString("plot") }
                        .ifEmpty { movieData.optString("description") }
                        .ifEmpty { json.optString("plot") }
                        .ifEmpty { json.optString("description") }
                        .replace("<br>", "\n")
                        .replace("<br/>", "\n")
                        .trim()

                    val infoBuilder = StringBuilder()

                    if (desc.isNotEmpty()) {
                        infoBuilder.append(desc).append("\n\n")
                    }

                    // Metadaten anhängen
                    if (releaseDate.isNotEmpty() && releaseDate != "0") {
                        // The portal may send "0" for an unknown year, so that value is dropped,
                        // as "0" and "0.0" are for rating below.
                        infoBuilder.append("🗓 Jahr: $releaseDate\n")
                    }

                    if (genre.isNotEmpty()) {
                        infoBuilder.append("🎭 Genre: $genre\n")
                    }

                    if (rating.isNotEmpty() && rating != "0.0" && rating != "0") {
                        infoBuilder.append("⭐ Rating: $rating/$ratingOutOf\n")
                    }

                    if (director.isNotEmpty()) {
                        infoBuilder.append("🎬 Regie: $director\n")
                    }

                    if (cast.isNotEmpty()) {
                        // Cast is added last without a newline; the trim below removes the
                        // trailing newline or blank line left by whichever earlier line ended up
                        // last.
                        infoBuilder.append("👥 Cast: $cast")
                    }

                    plotText = if (infoBuilder.isNotEmpty()) {
                        infoBuilder.toString().trim()
                    } else {
                        defaultInfo
                    }
                }
            }
        } else {
            DebugLog.d("DASH_DEBUG_PLAYLIST", "Kein streamId vorhanden, überspringe Info-Abfrage")
        }
    } catch (e: Exception) {
        DebugLog.e("DASH_DEBUG_PLAYLIST", "❌ Fehler beim Info-Laden: ${e.message}", e)
        // The catch also covers JSON parse and network errors, so these show the default text
        // instead of failing the call.
        plotText = defaultInfo
    }

    // The entry carries the channel name, the built text and the logo, with zero times; it is
    // added outside the try, so every returning path yields exactly one entry.
    epgList.add(EpgEntry(
        1L, channel.playlistId, "", 0L, 0L, channel.name, plotText,
        channel.logoUrl, null, null, null, null, null, null, null, null, 0
    ))

    return epgList
}
