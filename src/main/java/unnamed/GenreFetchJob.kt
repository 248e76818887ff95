/*
 * Requests the portal's itv genre list from portal.php with MAC and token, and returns the reply's
 * "js" array, or null if there is no reply or no such array.
 */
package unnamed

import org.json.JSONArray
import unnamed.StalkerPortal.buildUrl
import unnamed.StalkerPortal.fetchPortalJson

internal fun genreFetchJob(resolvedUrl: String, mac: String, token: String): JSONArray? {
    val url = appendQuery(buildUrl(resolvedUrl, "portal.php"), "?type=itv&action=get_genres&JsHttpRequest=1-xml")
    val resp = fetchPortalJson(url, mac, token, resolvedUrl)
    return resp?.optJSONArray("js")
}

/** The portal URL with the query (starting with "?") appended. */
internal fun appendQuery(url: String, query: String): String = url + query
