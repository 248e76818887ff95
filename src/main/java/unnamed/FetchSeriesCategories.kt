/*
 * Requests series categories from the portal's portal.php endpoint using the MAC and token,
 * returning the response's "js" array, or null if either is missing.
 */
package unnamed

import org.json.JSONArray

fun fetchSeriesCategories(resolvedUrl: String, mac: String, token: String): JSONArray? {
    val builder = StalkerPortal.buildUrl(resolvedUrl, "portal.php")
    val delegateRequest = appendQuery(builder, "?type=series&action=get_categories&JsHttpRequest=1-xml")
    val obj = StalkerPortal.fetchPortalJson(delegateRequest, mac, token, resolvedUrl)
    return obj?.optJSONArray("js")
}
