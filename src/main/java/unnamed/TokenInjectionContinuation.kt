/*
 * Builds a coroutine block that fetches a portal token for the playlist's MAC and adds it to the
 * URL as play_token. Any old play_token is removed first, and a #dash_pid= fragment stays at the
 * end. If the MAC, portal or token is missing, or an exception occurs, the original URL is
 * returned.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope

object TokenInjectionContinuation {

    fun injectToken(
        playlist: PlaylistEntity,
        url: String,
    ): suspend CoroutineScope.() -> String = inject@{
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "injectToken gestartet für url=" + url.take(80) + "...")
        }

        try {
            // A playlist without a MAC cannot request a token, so the URL is returned unchanged.
            val mac = playlist.mac ?: return@inject url

            // Portal-URL ermitteln
            val baseUrl = StalkerPortal.resolvePortalUrl(playlist.portalUrl, mac)
            if (baseUrl == null) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_PLAYLIST", "Portal nicht auflösbar, gebe Original-URL zurück")
                }
                return@inject url
            }

            // Token holen
            val token = StalkerPortal.getToken(baseUrl, mac)
            if (token == null) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_PLAYLIST", "Kein Token erhalten, gebe Original-URL zurück")
                }
                return@inject url
            }

            // Fragment extrahieren/erhalten
            val fragmentMarker = "#dash_pid="
            // Without the marker, substringBefore returns the whole URL and the fragment part
            // stays empty.
            var baseOnly = url.substringBefore(fragmentMarker, url)
            val fragmentPart =
                if (url.contains(fragmentMarker)) fragmentMarker + url.substringAfter(fragmentMarker)
                else ""

            // Ein bereits vorhandenes play_token entfernen
            UrlPatterns.PLAY_TOKEN_PARAM.find(baseOnly, 0)?.let { m ->
                val group = m.value
                val rest = baseOnly.substring(m.range.last + 1)
                // If the match starts the query, the next parameter keeps the "?". For example,
                // with the match "?play_token=a" in "h/p?play_token=a&x=1", the result is
                // "h/p?x=1".
                baseOnly = if (group.startsWith("?") && rest.startsWith("&")) {
                    baseOnly.substring(0, m.range.first) + "?" + rest.substring(1)
                } else {
                    baseOnly.removeRange(m.range)
                }
            }

            // Token hinzufügen (vor dem Fragment)
            val separator = if (!baseOnly.contains("?")) "?" else "&"
            // For example, "h/p?x=1" with token T and fragment "#dash_pid=5" becomes
            // "h/p?x=1&play_token=T#dash_pid=5".
            val modifiedUrl = baseOnly + separator + "play_token=" + token + fragmentPart

            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "✅ Token injiziert")
            }
            modifiedUrl
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                val message = "❌ Fehler: " + e.message
                val trace = Log.getStackTraceString(e)?.let { "\n" + it }
                SupportLogger.log('E', "DASH_DEBUG_PLAYLIST", message + (trace ?: ""))
            }
            url
        }
    }
}
