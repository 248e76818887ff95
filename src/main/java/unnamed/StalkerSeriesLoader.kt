/*
 * Loads the season and episode list of a series from a Stalker portal and flattens it into one
 * list: season headings as strings, episodes as EpgEntry items. The series id comes from
 * customEpgId and the MAC address from the playlist. The MAC resolves the portal base, which is
 * needed for the negative cache and then for a token. Pages of JSON are fetched in a loop until
 * totalPages is reached, an empty page appears or the 20-page limit is hit. Collected entries are
 * taken over only if at least one episode was found; otherwise, or on a failed call, a single
 * placeholder entry with channelId -1 explains why nothing is shown.
 */
package unnamed

import android.content.Context
import android.util.Base64
import android.util.Log
import com.drasatix.player.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Lädt Staffeln/Episoden für eine Stalker-Serie über das Portal.
 *
 * [channel.customEpgId] beginnt mit `stalker_series://`, die seriesId ist das letzte `:`-Segment.
 * Episode-URL-Format: `stalker_series_ep://<cmd>|||<episodeNum>`
 *
 * Die Ergebnisliste enthält Staffel-Überschriften als String und Episoden als [EpgEntry].
 */
internal suspend fun loadSeriesData(
    channel: Channel,
    playlist: Playlist,
    context: Context
): List<Any> {
    // The log call is built only when DebugLog is enabled, so the string templates cost nothing
    // otherwise.
    if (DebugLog.isEnabled()) DebugLog.log('D', "DASH_DEBUG_PLAYLIST", "loadSeriesData gestartet: channel=${channel.drmLicenseData}, url=${channel.customEpgId}")
    val episodes = mutableListOf<Any>()

    val parts = channel.customEpgId.removePrefix("stalker_series://").split(":")
    val seriesId = parts.last()
    val mac: String   = playlist.macAddress ?: ""
    // A blank or missing MAC returns an empty list, not a placeholder entry, so the caller gets no
    // message row here.
    if (mac.isBlank()) { if (DebugLog.isEnabled()) DebugLog.log('E', "DASH_DEBUG_PLAYLIST", "❌ MAC leer für playlist=${playlist.id}"); return emptyList() }

    // The run block returns from the whole function, so every later step may rely on a non-null
    // portal.
    val portal = StalkerPortal.fetchPortalBase(playlist.portalUrl, mac)
        ?: run { if (DebugLog.isEnabled()) DebugLog.log('E', "DASH_DEBUG_PLAYLIST", "❌ Portal-URL nicht auflösbar: ${playlist.portalUrl}"); return emptyList() }

    // ── Negativ-Cache-Check ──────────────────────────────────────
    if (UrlPatterns.isNegativeCached(portal, seriesId)) {
        if (DebugLog.isEnabled()) DebugLog.log('D', "DASH_DEBUG_PLAYLIST", "⚡ Negativ-Cache HIT für seriesId=$seriesId (portal=$portal) — kein Network-Call")
        // If the string resource lookup throws, the fixed German text is used instead.
        val title = try { context.getString(R.string.stalker_episodes_unavailable_title) } catch (e: Exception) { "Episoden nicht verfügbar" }
        val desc = try { context.getString(R.string.stalker_episodes_unavailable_desc) } catch (e: Exception) { "Portal liefert keine Daten für diese Serie." }
        // channelId -1 and an empty streamUrl set the placeholder apart from real episodes, which
        // are numbered from 0.
        episodes.add(EpgEntry(channelId = -1, playlistId = playlist.id, streamUrl = "", start = 0, end = 0, title = title, description = desc))
        return episodes
    }

    // A var, because the token may be replaced once by a refreshed one when page 1 comes back
    // empty.
    var token: String = StalkerPortal.getToken(portal, mac)
        ?: run { if (DebugLog.isEnabled()) DebugLog.log('E', "DASH_DEBUG_PLAYLIST", "❌ Token nicht erhalten für $portal"); return emptyList() }

    if (DebugLog.isEnabled()) DebugLog.log('D', "DASH_DEBUG_PLAYLIST", "Portal=$portal, seriesId=$seriesId")
    val description = channel.plot
        ?: "Keine weiteren Informationen vom Portal bereitgestellt."

    // Gesammelte Staffel-Überschriften und Episoden, erst bei Erfolg übernommen
    val seasonEntries = mutableListOf<Any>()
    // Index-Marker: einfach laufender Zähler für dynamische ID-Vergabe
    var globalIdx = 0
    // globalIdx counts added episodes; the catch below uses it to decide whether to add an error
    // entry.
    try {
        // ── Seitenweise Abruf inline, mit Safety-Limit auf 20 Seiten ────────
        val maxSafetyPages = 20
        var page = 1
        var totalPages = 1
        var tokenRefreshed = false
        while (page <= totalPages) {
            var response = withContext(Dispatchers.IO) { StalkerPortal.fetchPortalJson(portal, mac, token, seriesId, page) }
            var arr = response?.optJSONArray("data")
            // The refresh is tried at most once and only for page 1; empty later pages just end
            // the loop.
            if (page == 1 && !tokenRefreshed && (arr == null || arr.length() == 0)) {
                if (DebugLog.isEnabled()) DebugLog.log('W', "DASH_DEBUG_PLAYLIST", "⚠️ Seite 1 leer für '${channel.drmLicenseData}' (seriesId=$seriesId) — versuche Token-Refresh")
                tokenRefreshed = true
                val newToken = StalkerPortal.refreshToken(portal, mac)
                if (newToken != null) {
                    // Seite 1 mit dem neuen Token erneut abrufen
                    response = withContext(Dispatchers.IO) { StalkerPortal.fetchPortalJson(portal, mac, newToken, seriesId, page) }
                    arr = response?.optJSONArray("data")
                    // The new token is kept for all following pages.
                    token = newToken
                }
            }
            // totalPages is recomputed from every response, so a later page can change how far the
            // loop goes.
            response?.let { obj ->
                val total = obj.optInt("total_items", 0)
                val perPage = kotlin.math.max(obj.optInt("max_page_items", 0), 1)
                // Ceiling division: total_items 45 with max_page_items 20 gives (45+19)/20 = 3
                // pages; if max_page_items is 0 it is raised to 1.
                totalPages = if (total > 0) kotlin.math.max((total + perPage - 1) / perPage, 1) else 1
            }
            // An empty data array ends paging even if totalPages promised more.
            if (arr == null || arr.length() == 0) {
                if (DebugLog.isEnabled()) DebugLog.log('D', "DASH_DEBUG_PLAYLIST", "Stalker-Episoden Seite $page leer (totalPages=$totalPages) — Abbruch")
                break
            }
            for (i in 0 until arr.length()) {
                val item = arr.getJSONObject(i)
                val title = item.optString("name", "")
                // A name containing "Season" or "Staffel" (any case) is used as the heading;
                // otherwise the resource is formatted with the "season" field, falling back to the
                // item's position i+1.
                val seasonLabelRaw = if (
                    title.contains("Season", true) || title.contains("Staffel", true)
                ) title
                else context.getString(R.string.season_number, item.optString("season", (i + 1).toString()))

                val itemId = item.optString("id", "")
                val rawCmd = item.optString("cmd", "")
                // A blank cmd or one containing "type=series" is replaced by Base64 of a JSON
                // object with type, series_id and video_id, but only if the item has an id;
                // otherwise rawCmd stays.
                val cmd = if (rawCmd.isBlank() || rawCmd.contains("type=series")) {
                    if (itemId.isNotBlank()) {
                        val vCmdJson = JSONObject().apply {
                            put("type", "series")
                            put("series_id", seriesId)
                            put("video_id", itemId)
                        }
                        Base64.encodeToString(vCmdJson.toString().toByteArray(), Base64.NO_WRAP)
                    } else rawCmd
                } else rawCmd
                
                // The "series" array holds the episode numbers of this item.
                val seriesList = item.optJSONArray("series")

                // Items whose cmd is still blank add nothing, not even a heading.
                if (seriesList != null && seriesList.length() > 0 && cmd.isNotBlank()) {
                    // Saison mit mehreren Episoden – Überschrift, dann Episoden
                    seasonEntries.add("🎬 $seasonLabelRaw")
                    for (j in 0 until seriesList.length()) {
                        val seriesNum = seriesList.optString(j)
                        val epUrl = "stalker_series_ep://${cmd}|||$seriesNum"
                        // globalIdx++ hands out 0, 1, 2 and so on across all pages, so channelId
                        // stays unique within the result.
                        seasonEntries.add(EpgEntry(channelId = globalIdx++.toLong(), playlistId = playlist.id,
                            streamUrl = epUrl, start = 0, end = 0,
                            title = "Episode $seriesNum", description = description))
                    }
                } else if (cmd.isNotBlank()) {
                    // Einzelne Episode (kein Array)
                    val epUrl = "stalker_series_ep://${cmd}|||1"
                    // Falls back to "name", then to "Episode 1", if "title" is blank.
                    val epTitle = item.optString("title", "").ifBlank { item.optString("name", "Episode 1") }
                    seasonEntries.add(EpgEntry(channelId = globalIdx++.toLong(), playlistId = playlist.id,
                        streamUrl = epUrl, start = 0, end = 0,
                        title = epTitle, description = description))
                }
            }
            // The limit is checked after incrementing, so page 20 is still processed before
            // stopping.
            page++
            if (page > maxSafetyPages) {
                if (DebugLog.isEnabled()) DebugLog.log('W', "DASH_DEBUG_PLAYLIST", "⚠️ Page-Safety-Limit ($maxSafetyPages) erreicht für '${channel.drmLicenseData}'")
                break
            }
        }

        // Headings alone do not count; only episodes make the load succeed.
        if (globalIdx > 0) {
            if (DebugLog.isEnabled()) DebugLog.log('D', "DASH_DEBUG_PLAYLIST", "✅ $globalIdx Episoden geladen für '${channel.drmLicenseData}' (Seiten=${page - 1})")
            episodes.addAll(seasonEntries)
            // markBroken is called with false on success and with true on the empty path below.
            UrlPatterns.markBroken(false, portal, UrlPatterns.key(channel.manifestBaseUrl))
            return episodes
        }
        if (DebugLog.isEnabled()) DebugLog.log('W', "DASH_DEBUG_PLAYLIST", "⚠️ Keine Episoden gefunden für '${channel.drmLicenseData}' (seriesId=$seriesId, portal=$portal)")
        // Negativ-Cache: künftige Aufrufe überspringen
        UrlPatterns.markNegative(portal, seriesId)
        // The Boolean result only decides whether the extra warning is logged.
        if (UrlPatterns.markBroken(true, portal, UrlPatterns.key(channel.manifestBaseUrl))) {
            if (DebugLog.isEnabled()) DebugLog.log('W', "DASH_DEBUG_PLAYLIST", "🛑 Series '${channel.drmLicenseData}' Teil einer broken-Kategorie — UI zeigt klare Meldung")
        }
        val title = try { context.getString(R.string.stalker_episodes_unavailable_title) } catch (e: Exception) { "Episoden nicht verfügbar" }
        val desc = try { context.getString(R.string.stalker_episodes_unavailable_desc) } catch (e: Exception) { "Portal liefert keine Daten für diese Serie." }
        episodes.add(EpgEntry(channelId = -1, playlistId = playlist.id, streamUrl = "", start = 0, end = 0, title = title, description = desc))
        return episodes
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation from being turned into an error entry.
        if (e is CancellationException) throw e
        if (DebugLog.isEnabled()) DebugLog.log('E', "DASH_DEBUG_PLAYLIST", "❌ Fehler beim Laden der Stalker-Serie '${channel.drmLicenseData}': ${e.message}" + "\n" + Log.getStackTraceString(e))
        // The error entry is added only if no episode was parsed; otherwise the list is returned
        // unchanged.
        if (globalIdx == 0) {
            val title = try { context.getString(R.string.error) } catch (_: Exception) { "Fehler" }
            val desc = try {
                context.getString(R.string.stalker_episodes_load_error, e.message ?: "Unbekannter Fehler")
            } catch (_: Exception) { "Episoden konnten nicht geladen werden: ${e.message ?: "Unbekannter Fehler"}" }
            episodes.add(EpgEntry(channelId = -1, playlistId = playlist.id, streamUrl = "", start = 0, end = 0,
                title = title, description = desc))
        }
    }
    return episodes
}
