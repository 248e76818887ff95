/*
 * Turns Stalker-style channel addresses (stalker_live, stalker_vod, stalker_series_ep,
 * stalker_catchup) into playable HTTP stream URLs. resolvePlayUrl parses the scheme into cmd,
 * type, episode id and an optional gmt, then needs a MAC, a resolved portal URL and a token from
 * StalkerPortal, in that order. For live or catchup cmds that already carry an HTTP URL with a
 * stream= parameter, it rebuilds that URL with its own token and returns without a network call.
 * Otherwise it builds one create_link URL and passes it to extractPlayUrl, which runs the request,
 * reads the js field, and returns a direct URL, a host-rewritten loopback URL or a built
 * live.php/movie.php URL. If that gives null, it retries once with a refreshed token, and only
 * when that token differs from the first.
 */
package unnamed

import android.util.Base64
import android.util.Log
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request

/**
 * Auflösung einer Stalker-Channel-URL (stalker_* / catchup) in eine echte Play-URL.
 *
 * Ablauf: create_link-Request → Regex-Suche nach
 * einer HTTP-URL in der Response → ggf. Proxy-URL-Konstruktion (live.php/movie.php).
 * Bei fehlender URL: einmaliger Token-Refresh + Retry.
 */
object PlayUrlResolver {

    /**
     * Returns a play URL or null; exceptions from the HTTP call or JSON parsing are not caught
     * here and reach the caller. decodedId and cmd are used only as fallbacks for the stream id,
     * and channel only to choose series or movie.
     */
    @Suppress("LongParameterList")
    fun extractPlayUrl(
        url: String, userAgent: String, xUserAgent: String, mac: String,
        client: HttpClient, portalUrl: String, type: String, channel: Channel,
        decodedId: String, cmd: String, bearerToken: String
    ): String? {
        val request = Request.Builder().apply {
            url(url)
            header("User-Agent", userAgent)
            header("X-User-Agent", xUserAgent)
            // The MAC travels in the Cookie header and the token as a Bearer header; the same
            // headers serve both the first attempt and the refreshed-token retry.
            header("Cookie", "mac=$mac; stb_lang=en; timezone=Europe/Amsterdam;")
            header("Authorization", "Bearer $bearerToken")
        }.build()

        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
            "🚀 create_link Request: type=$type, cmd=${cmd.take(50)}...")

        // Runs the request synchronously on the calling thread; a missing body becomes an empty
        // string, which fails the check below and ends in null.
        val resp = client.newCall(request).execute()
        val body = resp.body?.string() ?: ""

        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
            "Response code=${resp.code}, bodyLen=${body.length}")

        // Only bodies that look like a JSON object and mention "cmd" or "token" are parsed;
        // anything else falls straight through to null, while malformed JSON that passes this
        // check still throws.
        if (body.trim().startsWith("{") &&
            (body.contains("\"cmd\"") || body.contains("\"token\""))
        ) {
            // js can be an object or a string; any other type, or a missing field, skips both
            // branches and returns null.
            val js = JSONObject(body).opt("js")
            when (js) {
                is JSONObject -> {
                    val jsCmd = js.optString("cmd", "")
                    val jsToken = js.optString("token", "")

                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                        "js.cmd=${jsCmd.take(80)}, js.token=${if (jsToken.isNotEmpty()) "***" else ""}...")

                    // Takes group 1 of the first HTTP_URL match inside js.cmd; null means no URL
                    // was found, and the token-based construction below is tried instead.
                    var playUrl = UrlPatterns.HTTP_URL.find(jsCmd)?.groupValues?.get(1)

                    if (playUrl != null) {
                        // A loopback address would point at the playing device itself, so it is
                        // redirected to the portal.
                        if (playUrl.contains("localhost", ignoreCase = true) || playUrl.contains("127.0.0.1")) {
                            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                                "🔧 localhost-URL erkannt — versuche Stream-ID-Extraktion")

                            // Captures the segment after /ch/ up to a slash, underscore or
                            // whitespace, e.g. ".../ch/1234_hd/x" gives "1234".
                            val idMatch = Regex("/ch/([^/_\\s]+)").find(playUrl)
                            if (idMatch != null && jsToken.isNotEmpty()) {
                                val streamId = idMatch.groupValues[1]
                                val basePortal = portalUrl.substringBefore("/c/portal.php")
                                    .substringBefore("/portal.php")
                                val tokenParam = if (jsToken.isNotEmpty()) "&play_token=$jsToken" else ""

                                // Live (itv) uses live.php with extension=ts; everything else uses
                                // movie.php, with type=series only for stalker_series_ep channels.
                                playUrl = if (type == "itv") {
                                    "$basePortal/play/live.php?mac=$mac&stream=$streamId&extension=ts${tokenParam}"
                                } else {
                                    val contentType = if (channel.url.startsWith("stalker_series_ep://")) "series" else "movie"
                                    "$basePortal/play/movie.php?mac=$mac&stream=$streamId${tokenParam}&type=$contentType"
                                }

                                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                                    "✅ Localhost-URL → Portal-Host umgebogen: ${playUrl.take(80)}...")
                                return playUrl
                            } else {
                                val portalHost = portalUrl.substringAfter("://")
                                    .substringBefore("/")
                                    .substringBefore(":")

                                playUrl = playUrl.replace(Regex("(localhost|127\\.0\\.0\\.1)"), portalHost)

                                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                                    "✅ Localhost-URL → Host getauscht: ${playUrl.take(80)}...")
                            }
                        }

                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                            "✅ Direkte HTTP-URL gefunden: ${playUrl.take(80)}...")
                        // Reached both for rewritten loopback URLs and for ordinary URLs that
                        // needed no change.
                        return playUrl
                    }

                    // With no URL in cmd, a proxy URL can only be built from the token; without a
                    // token, control falls through to null.
                    if (jsToken.isNotEmpty()) {
                        val basePortal = portalUrl.substringBefore("/c/portal.php")
                            .substringBefore("/portal.php")

                        // Nur das erste passende Player-Präfix wird entfernt
                        var streamId = jsCmd.replace("\"", "")
                            .replace("'", "")
                            .trim()
                            .let { cmdStr ->
                                val prefix = listOf("ffmpeg", "ffrt2", "ffrt3", "ffrt4", "ffrt", "auto")
                                    .firstOrNull { cmdStr.startsWith(it, ignoreCase = true) }
                                // The longer ffrt variants come before "ffrt" in the list, so
                                // "ffrt3 /ch/55" becomes "/ch/55" instead of "3 /ch/55".
                                if (prefix != null) cmdStr.substring(prefix.length).trim() else cmdStr
                            }

                        // A /ch/ id is taken first, and a /media/ id, if also present, overrides
                        // it; /media/ stops at a dot, so "/media/777.mpg" gives "777".
                        val idMatch = Regex("/ch/([^/_\\s]+)").find(streamId)
                        if (idMatch != null) streamId = idMatch.groupValues[1]

                        val mediaMatch = Regex("/media/([^/.\\s]+)").find(streamId)
                        if (mediaMatch != null) streamId = mediaMatch.groupValues[1]

                        // Fallback order: the id decoded from a Base64 cmd, then the raw cmd.
                        if (streamId.isEmpty()) streamId = decodedId
                        if (streamId.isEmpty()) streamId = cmd

                        // Unlike the loopback branch, play_token is always present here and the
                        // live URL has no extension parameter.
                        val proxyUrl = if (type == "itv") {
                            "$basePortal/play/live.php?mac=$mac&stream=$streamId&play_token=$jsToken"
                        } else {
                            val contentType = if (channel.url.startsWith("stalker_series_ep://")) "series" else "movie"
                            "$basePortal/play/movie.php?mac=$mac&stream=$streamId&play_token=$jsToken&type=$contentType"
                        }

                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                            "✅ ${if (type == "itv") "Live/Catchup" else "VOD/Series"} URL gebaut: ${proxyUrl.take(80)}...")
                        return proxyUrl
                    }
                }

                is String -> {
                    // A plain-string js is searched for an HTTP URL and returned as found, without
                    // any loopback rewriting.
                    val playUrl = UrlPatterns.HTTP_URL.find(js)?.groupValues?.get(1)
                    if (playUrl != null) {
                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                            "✅ js ist String mit HTTP-URL")
                        return playUrl
                    }
                }
            }
        }

        // Reached for non-JSON bodies, unexpected js types, or a js object with neither a URL nor
        // a token.
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PLAYLIST",
            "⚠️ Konnte keine Play-URL extrahieren aus Response")
        return null
    }


    // ── resolvePlayUrl — voller Auflösungs-Pipeline ───────────────────────────

    /**
     * Versucht verschiedene Quellen um eine Play-URL zu finden:
     * 1. Direkte HTTP-URL im cmd-Feld
     * 2. Stalker create_link API
     * 3. Token-Refresh und erneuter Create-Link Aufruf
     */
    @Suppress("LongMethod")
    suspend fun resolvePlayUrl(channel: Channel, playlist: PlaylistEntity, client: HttpClient): String? {
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
            "resolvePlayUrl gestartet: channel=${channel.name}, url=${channel.url}")
        // Early returns inside the try are normal outcomes; only thrown exceptions reach the catch
        // below.
        return try {
            var cmd = ""
            var episodeId = "0"
            var type = "vod"
            var gmt: Long? = null

            // An unknown scheme leaves cmd empty and type "vod", and resolution still goes on with
            // those defaults.
            when {
                channel.url.startsWith("stalker_catchup://") -> {
                    // Catchup format is "cmd|||gmt", e.g. "abc|||12345" gives cmd "abc" and gmt
                    // 12345; a missing or non-numeric gmt becomes null.
                    val parts = channel.url.removePrefix("stalker_catchup://")
                        .split("|||")
                    cmd = parts[0]
                    gmt = parts.getOrNull(1)?.toLongOrNull()
                    type = "itv"
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                        "Typ=CATCHUP, gmt=$gmt")
                }
                channel.url.startsWith("stalker_series_ep://") -> {
                    // Series format is "cmd|||episodeId"; without a second part the episode stays
                    // "0", which is also what every other type sends.
                    val parts = channel.url.removePrefix("stalker_series_ep://")
                        .split("|||")
                    cmd = parts[0]
                    episodeId = parts.getOrNull(1) ?: "0"
                    type = "vod"
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                        "Typ=SERIES_EP, episode=$episodeId")
                }
                channel.url.startsWith("stalker_vod://") -> {
                    cmd = channel.url.removePrefix("stalker_vod://")
                    type = "vod"
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                        "Typ=VOD")
                }
                channel.url.startsWith("stalker_live://") -> {
                    cmd = channel.url.removePrefix("stalker_live://")
                    type = "itv"
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                        "Typ=LIVE")
                }
                else -> { /* weitere Typen bei Bedarf */ }
            }

            // A null MAC is treated like a blank one and stops resolution.
            val mac = playlist.mac ?: ""
            if (mac.isBlank()) {
                if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST",
                    "❌ MAC leer")
                return null
            }

            // The portal URL is resolved with the MAC before the token is requested, because
            // getToken needs the resolved URL.
            val portalUrl = StalkerPortal.resolvePortalUrl(playlist.portalUrl, mac)
            if (portalUrl == null) {
                if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST",
                    "❌ Portal-URL nicht auflösbar")
                return null
            }

            val token = StalkerPortal.getToken(portalUrl, mac)
            if (token == null) {
                if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST",
                    "❌ Token nicht erhalten")
                return null
            }

            // ── Direct-Cmd-Path ───────────────────────────────────────────────
            // Enthält der Live-cmd bereits eine Stream-URL mit stream=<id>, wird
            // create_link übersprungen und nur unser Token eingesetzt.
            if (type == "itv") {
                // Only live and catchup cmds are checked for an embedded stream URL; VOD always
                // goes through create_link.
                val directStreamUrl = UrlPatterns.HTTP_URL.find(cmd)?.groupValues?.get(1)
                if (directStreamUrl != null) {
                    val resolvedDirect = if (directStreamUrl.contains("localhost", ignoreCase = true) || directStreamUrl.contains("127.0.0.1")) {
                        val portalHost = portalUrl.substringAfter("://")
                            .substringBefore("/")
                            .substringBefore(":")
                        val replaced = directStreamUrl.replace(Regex("(localhost|127\\.0\\.0\\.1)"), portalHost)
                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                            "🔧 Direct-Cmd: localhost → $portalHost umgebogen")
                        replaced
                    } else directStreamUrl

                    // Without a non-blank stream= value the direct path is abandoned and
                    // create_link is used.
                    val streamId = Regex("[?&]stream=([^&\\s]+)").find(resolvedDirect)
                        ?.groupValues?.get(1)
                    if (!streamId.isNullOrBlank()) {
                        val baseUrl = resolvedDirect.substringBefore("#dash_pid=")
                        val pidSuffix = if (resolvedDirect.contains("#dash_pid="))
                            "#dash_pid=${resolvedDirect.substringAfter("#dash_pid=")}"
                            else ""
                        // Vorhandenes play_token entfernen (inkl. führender ?/& sauber mergen)
                        var cleanedUrl = baseUrl
                        val tokenMatch = UrlPatterns.PLAY_TOKEN_PARAM.find(cleanedUrl)
                        if (tokenMatch != null) {
                            val rest = cleanedUrl.substring(tokenMatch.range.last + 1)
                            cleanedUrl = if (tokenMatch.value.startsWith("?") && rest.startsWith("&")) {
                                cleanedUrl.substring(0, tokenMatch.range.first) + "?" + rest.substring(1)
                            } else {
                                cleanedUrl.removeRange(tokenMatch.range)
                            }
                        }
                        val sep = if ("?" in cleanedUrl) "&" else "?"
                        val gmtSuffix = if (gmt != null) "&gmt=$gmt" else ""
                        val finalUrl = "$cleanedUrl${sep}play_token=$token$gmtSuffix$pidSuffix"
                        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                            "✅ Direct-Cmd-Path: stream=<id> in cmd erkannt → create_link übersprungen, Token injiziert")
                        return finalUrl
                    }
                }
            }

            // Erkenne, ob cmd ein Base64-String ist
            var decodedId = ""
            // A plain numeric id such as "12345" also passes this check; then decoding either
            // fails or yields text without "type", and decodedId stays empty.
            val isBase64 = !cmd.contains(" ") &&
                !cmd.contains("/") &&
                Regex("^[A-Za-z0-9+/=_-]+$").matches(cmd)
            if (isBase64) {
                try {
                    val decoded = String(Base64.decode(cmd, Base64.DEFAULT))
                    // Only decoded text mentioning "type" is parsed as JSON; video_id is
                    // preferred, stream_id is the fallback.
                    if (decoded.contains("\"type\"")) {
                        val idJson = JSONObject(decoded)
                        decodedId = idJson.optString("video_id", "")
                        if (decodedId.isEmpty()) decodedId = idJson.optString("stream_id", "")
                    }
                } catch (e: IllegalArgumentException) {
                    // Stalker cmd sieht nach Base64 aus, ist aber keines — harmlos,
                    // decodedId bleibt "".
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                        "Stalker-cmd sieht nach Base64 aus, decode fehlgeschlagen: ${e.message}")
                } catch (e: JSONException) {
                    // Stalker cmd ist valides Base64 ohne
                    // JSON-Inhalt — decodedId bleibt leer, kein Fehler.
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                        "Stalker-cmd Base64-decoded aber kein valides JSON — normal, wenn cmd eine Stream-ID ist")
                } catch (e: Exception) {
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PLAYLIST",
                        "Stalker-cmd unerwarteter Parse-Fehler: ${e.message}")
                }
            }

            // cmd is URL-encoded because it may contain spaces, slashes or quotes; gmt is added
            // only for catchup.
            val encodedCmd = URLEncoder.encode(cmd, "UTF-8")
            val gmtParam = if (gmt != null) "&gmt=$gmt" else ""
            val createUrl = "$portalUrl?type=$type&action=create_link&cmd=$encodedCmd" +
                "&series=$episodeId&forced_storage=0&disable_ad=0&download=0&force_ch_link_check=0" +
                "$gmtParam&JsHttpRequest=1-xml"

            // User agent and device info are derived from the playlist's stored portal URL, not
            // from the resolved one.
            val userAgent = StalkerPortal.getUserAgent(playlist.portalUrl)
            val xUserAgent = StalkerPortal.getDeviceInfo(playlist.portalUrl)

            // A non-null result from the first attempt returns at once.
            extractPlayUrl(createUrl, userAgent, xUserAgent, mac, client, portalUrl,
                type, channel, decodedId, cmd, token)
                ?.let { return it }

            // ── Zweiter Versuch: Token-Refresh und Retry ──────────────────────
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PLAYLIST",
                "⚠️ create_link lieferte keine URL — versuche Token-Refresh")

            // The same createUrl is reused because the token travels only in the Authorization
            // header; the retry is skipped when refreshing yields null or the same token.
            val freshToken = StalkerPortal.refreshToken(portalUrl, mac)
            if (freshToken != null && freshToken != token) {
                extractPlayUrl(createUrl, userAgent, xUserAgent, mac, client, portalUrl,
                    type, channel, decodedId, cmd, freshToken)
                    ?.let { return it }
            }

            // Both attempts produced nothing.
            null
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_PLAYLIST",
                "❌ Fehler: ${e.message}\n${Log.getStackTraceString(e)}")
            null
        }
    }
}
