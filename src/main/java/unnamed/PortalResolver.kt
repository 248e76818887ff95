/*
 * Finds a working portal URL for a base URL or portal file and a MAC by sending handshake requests
 * until a response's JSON holds a js key, and returns that URL or null. resolve first re-checks a
 * cached PortalConfig. It then tries the short paths with user agent index 1, then every path ×
 * user agent × GET/POST, and finally the base URL itself with every user agent. Each hit is stored
 * through saveConfig under the base URL. From stage 2 on, every request goes through
 * discoverWithCooldown, whose rate-limit count and one-time cooldown flag resolve carries from
 * call to call.
 */
package unnamed

import kotlinx.coroutines.delay
import unnamed.StalkerPortal.PORTAL_PATHS as portalPaths
import unnamed.StalkerPortal.SHORT_PORTAL_PATHS as shortPortalPaths
import unnamed.StalkerPortal.USER_AGENTS as userAgents
import unnamed.StalkerPortal.enabled
import unnamed.StalkerPortal.isRetryableStatus
import unnamed.StalkerPortal.portalConfigs
import unnamed.StalkerPortal.prefs
import unnamed.StalkerPortal.savePortalConfig as saveConfig
import unnamed.StalkerPortal.sendRequest

/**
 * Findet für eine User-Angabe (Basis-URL oder fertige Portal-Datei) einen funktionierenden
 * Portal-Pfad inkl. passendem User-Agent, Request-Methode und ggf. Cooldown. Verwaltet dabei
 * localRateLimitHit als lokalen Zähler rein innerhalb einer einzelnen Discovery.
 */
class PortalResolver(private val rawUrl: String, private val mac: String) {

    /**
     * Returns the URL without the query string that answered the handshake, or null when every
     * attempt fails or discovery is aborted.
     */
    suspend fun resolve(): String? {
        DebugLog.logDebug(DebugCategory.PLAYLIST, "resolveValidPortalUrl: rawUrl=$rawUrl")
        // Cleared at the start; only the abort paths in discoverWithCooldown set it back to true.
        enabled = false
        // Basis-URL extrahieren
        var baseUrl = rawUrl.trimEnd('/')
        if (baseUrl.endsWith(".php")) {
            baseUrl = baseUrl.substringBeforeLast("/")
        }

        // Cache-Check: spart bei bereits besuchten Portalen die ganze Discovery-Suche unten.
        val cached = portalConfigs[baseUrl.trimEnd('/')]
        if (cached != null) {
            DebugLog.logDebug(DebugCategory.PLAYLIST, "Cache-Hit für $baseUrl, verifiziere...")
            val verifyUrl = cached.resolvedUrl + "?type=stb&action=handshake&JsHttpRequest=1-xml"
            // The cached entry is checked with its own stored user agent index and method, so a
            // hit costs a single request.
            val verifyResult = sendRequest(verifyUrl, mac, null, cached.userAgentIndex, cached.usePost)
            if (verifyResult.json?.has("js") == true) {
                DebugLog.logDebug(DebugCategory.PLAYLIST, "✅ Cache verifiziert: ${cached.resolvedUrl}")
                return cached.resolvedUrl
            }
            DebugLog.logWarning(DebugCategory.PLAYLIST, "⚠️ Cache ungültig, starte Discovery...")
            // The key matches the lookup because baseUrl has no trailing slash here; the entry is
            // dropped both in memory and in prefs before the full search.
            portalConfigs.remove(baseUrl)
            prefs?.edit()?.remove(baseUrl)?.apply()
        }

        DebugLog.logDebug(DebugCategory.PLAYLIST, "🚀 Discovery Stufe 1 (Schnellpfad): ${shortPortalPaths.size} Pfade × Standard-UA")

        // Stufe 1: schnelle Standard-Pfade mit GET und POST
        for (path in shortPortalPaths) {
            val fullUrl = baseUrl + path
            val portalUrl = fullUrl + "?type=stb&action=handshake&JsHttpRequest=1-xml"
            // GET is tried before POST for each path; these requests bypass discoverWithCooldown,
            // so rate-limit answers here are neither counted nor cooled down.
            for (usePost in booleanArrayOf(false, true)) {
                val result = sendRequest(portalUrl, mac, null, 1, usePost)
                if (result.json?.has("js") == true) {
                    saveConfig(baseUrl, PortalConfig(fullUrl, 1, usePost))
                    DebugLog.logDebug(DebugCategory.PLAYLIST, "✅ Portal gefunden (Schnellpfad): path=$path, method=${if (usePost) "POST" else "GET"}")
                    return fullUrl
                }
                // A 250 ms pause follows every failed attempt, including the last one of a stage.
                delay(250L)
            }
        }

        DebugLog.logDebug(DebugCategory.PLAYLIST, "Schnellpfad ohne Treffer → Stufe 2 (Vollsuche)")

        // Stufe 2: vollständige Liste von Pfaden × User-Agents, GET und POST
        var localRateLimitHit = 0
        var rateLimitCooldownUsed = false
        for (path in portalPaths) {
            val fullUrl = baseUrl + path
            val portalUrl = fullUrl + "?type=stb&action=handshake&JsHttpRequest=1-xml"
            for (index in userAgents.indices) {
                // Order is path outer, user agent inner, GET then POST; a null result means
                // discoverWithCooldown gave up, and the whole discovery ends without trying
                // further candidates.
                val result = discoverWithCooldown(mac, localRateLimitHit, rateLimitCooldownUsed, portalUrl, index, usePost = false)
                    ?: return null // abgebrochen nach zu vielen Rate-Limits in Folge
                localRateLimitHit = result.first
                rateLimitCooldownUsed = result.second
                val response = result.third
                if (response.json?.has("js") == true) {
                    saveConfig(baseUrl, PortalConfig(fullUrl, index, false))
                    // For a UA of the form "A B C stbapp …", this keeps the last word before "
                    // stbapp", here "C", for the log only.
                    val normalizedUa = userAgents[index].substringBefore(" stbapp").substringAfterLast(" ")
                    DebugLog.logDebug(DebugCategory.PLAYLIST, "✅ Portal gefunden: path=$path, UA=$normalizedUa, method=GET")
                    return fullUrl
                }
                delay(250L)

                val postResult = discoverWithCooldown(mac, localRateLimitHit, rateLimitCooldownUsed, portalUrl, index, usePost = true)
                    ?: return null
                localRateLimitHit = postResult.first
                rateLimitCooldownUsed = postResult.second
                if (postResult.third.json?.has("js") == true) {
                    saveConfig(baseUrl, PortalConfig(fullUrl, index, true))
                    val normalizedUa = userAgents[index].substringBefore(" stbapp").substringAfterLast(" ")
                    DebugLog.logDebug(DebugCategory.PLAYLIST, "✅ Portal gefunden: path=$path, UA=$normalizedUa, method=POST")
                    return fullUrl
                }
                delay(250L)
            }
        }

        // Stufe 3: Basis-URL selbst als Portal akzeptieren (GET + POST)
        for (index in userAgents.indices) {
            // Stage 3 probes the base URL directly with the handshake query and saves baseUrl
            // itself as resolvedUrl, still under the shared rate-limit state.
            val portalUrl = baseUrl + "?type=stb&action=handshake&JsHttpRequest=1-xml"
            val result = discoverWithCooldown(mac, localRateLimitHit, rateLimitCooldownUsed, portalUrl, index, usePost = false)
                ?: return null
            localRateLimitHit = result.first
            rateLimitCooldownUsed = result.second
            if (result.third.json?.has("js") == true) {
                saveConfig(baseUrl, PortalConfig(baseUrl, index, false))
                return baseUrl
            }
            delay(250L)

            val postResult = discoverWithCooldown(mac, localRateLimitHit, rateLimitCooldownUsed, portalUrl, index, usePost = true)
                ?: return null
            localRateLimitHit = postResult.first
            rateLimitCooldownUsed = postResult.second
            if (postResult.third.json?.has("js") == true) {
                saveConfig(baseUrl, PortalConfig(baseUrl, index, true))
                return baseUrl
            }
            delay(250L)
        }

        // Reached only when all three stages ran to the end without a js answer and without an
        // abort.
        DebugLog.logError(DebugCategory.PLAYLIST, "❌ Portal nicht gefunden für $baseUrl (alle Pfade × UAs × Methoden getestet)")
        return null
    }

    /**
     * Sends one request and returns the new consecutive count, the cooldown flag and the response
     * to inspect, or null to abort. Trace: three retryable answers in a row return counts 1, 2 and
     * 3 with those responses. The fourth waits 4000 ms once and resends, and a non-retryable retry
     * resets the count to 0 and marks the cooldown used. A later run of four retryable answers
     * then aborts at once.
     */
    private suspend fun discoverWithCooldown(
        mac: String,
        localRateLimitHit: Int,
        rateLimitCooldownUsed: Boolean,
        url: String,
        userAgentIndex: Int,
        usePost: Boolean
    ): kotlin.Triple<Int, Boolean, StalkerResponse>? {
        val result = sendRequest(url, mac, null, userAgentIndex, usePost)
        if (!isRetryableStatus(result.status)) {
            return kotlin.Triple(0, rateLimitCooldownUsed, result)
        }
        val newCount = localRateLimitHit + 1
        // Below four consecutive hits the retryable response itself is returned, and the caller
        // checks it for a js key like any other.
        if (newCount < 4) return kotlin.Triple(newCount, rateLimitCooldownUsed, result)
        if (rateLimitCooldownUsed) {
            DebugLog.logError(DebugCategory.PLAYLIST, "🛑 Discovery abgebrochen: $newCount Rate-Limit-Antworten (HTTP ${result.status}) in Folge, Cooldown bereits verbraucht.")
            enabled = true
            return null
        }
        DebugLog.logWarning(DebugCategory.PLAYLIST, "⏳ Server blockt (HTTP ${result.status}) — einmaliger Cooldown 4000ms, dann erneuter Versuch...")
        delay(4000L)
        // The retry reuses the same URL, user agent and method, so it repeats exactly the blocked
        // attempt.
        val retried = sendRequest(url, mac, null, userAgentIndex, usePost)
        if (isRetryableStatus(retried.status)) {
            DebugLog.logError(DebugCategory.PLAYLIST, "🛑 Discovery abgebrochen: Server blockt auch nach Cooldown weiter (HTTP ${retried.status}). Weiteres Probieren würde die IP-Sperre nur verschärfen.")
            enabled = true
            return null
        }
        // The retried response replaces the blocked one, so a js answer after the cooldown still
        // counts as a hit.
        return kotlin.Triple(0, true, retried)
    }
}
