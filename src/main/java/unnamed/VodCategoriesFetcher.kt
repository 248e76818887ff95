/*
 * Requests a Stalker portal's VoD categories with mac and token, and returns the "js" array, or
 * null when absent.
 */
package unnamed

import org.json.JSONArray

class VodCategoriesFetcher(
    private val resolvedUrl: String,
    private val mac: String,
    private val token: String
) {
    suspend fun run(): JSONArray? {
        val url = StalkerPortal.buildUrl(resolvedUrl, "portal.php") +
            "?type=vod&action=get_categories&JsHttpRequest=1-xml"
        val json = StalkerPortal.fetchPortalJson(url, mac, token, resolvedUrl)
        return json?.optJSONArray("js")
    }
}
