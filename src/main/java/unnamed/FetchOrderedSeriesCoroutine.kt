/*
 * Requests one page of a series' ordered list from the Stalker portal and returns the response's
 * "js" object.
 */
package unnamed

import org.json.JSONObject

private suspend fun fetchOrderedSeries(resolvedUrl: String, seriesId: String, page: Int, mac: String, token: String): JSONObject? {
    val url2 = StalkerPortal.buildUrl(resolvedUrl, "portal.php") + "?type=series&action=get_ordered_list&movie_id=" + seriesId + "&p=" + page + "&JsHttpRequest=1-xml"
    // Null when the portal fetch yields no JSON.
    val rootObj = StalkerPortal.fetchPortalJson(url2, mac, token, resolvedUrl) ?: return null
    return rootObj.optJSONObject("js")
}
