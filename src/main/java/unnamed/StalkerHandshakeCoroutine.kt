/*
 * Sends a Stalker portal handshake: it builds the portal.php URL under resolvedUrl, appends the
 * handshake query, and fetches JSON using the mac. The fetched result is returned unchanged.
 */
package unnamed

class StalkerHandshakeCoroutine(
    private val resolvedUrl: String,
    private val mac: String,
) {

    suspend fun run(): Any? {
        val finalUrl = StalkerPortal.buildUrl(resolvedUrl, "portal.php") + "?type=stb&action=handshake&JsHttpRequest=1-xml"
        return StalkerPortal.fetchPortalJson(finalUrl, mac, null, resolvedUrl)
    }
}
