package unnamed

import org.json.JSONArray

    /**
     * Stalker simple data table EPG endpoint (get_simple_data_table), paged.
     *
     * Response structure:
     *   { "js": { "total_items": N, "max_page_items": M, "data": [ ... ] } }
     *
     * @param chId   Stalker channel ID
     * @param date   Date string
     */
    internal fun fetchSimpleDataTable(
        chId: String,
        resolvedUrl: String,
        date: String,
        mac: String,
        token: String
    ): JSONArray? {
        // Negativ-Cache: chId für 6h sperren wenn bereits 2+ leere Antworten kamen
        val cacheKey = "$chId|$resolvedUrl"
        // Values are expiry times in epoch milliseconds.
        val existingEntry = channelCache[cacheKey]
        if (existingEntry != null) {
            if (System.currentTimeMillis() < existingEntry) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                    "[Stalker-EPG] ⏭️ Negativ-Cache HIT ch=$chId (noch ${(existingEntry - System.currentTimeMillis()) / 60_000}min gesperrt)")
                return null
            }
            // Once the block expires, the empty counter is reset too, so two more empty results
            // are needed to block again.
            channelCache.remove(cacheKey)
            requestCache.remove(cacheKey)
        }

        val all = JSONArray()
        // Starts at MAX_VALUE so the first page is fetched before total_items is known.
        var total = Int.MAX_VALUE
        var page = 1

        while (all.length() < total) {
            val url = "${buildUrl(resolvedUrl, "portal.php")}?type=epg" +
                      "&action=get_simple_data_table" +
                      "&ch_id=$chId&date=$date&p=$page&JsHttpRequest=1-xml"

            val res = fetchPortalJson(url, mac, token, resolvedUrl)?.optJSONObject("js")
            if (res == null) {
                // load.php als Fallback, wenn portal.php bei p=1 kein "js" liefert
                if (page == 1) {
                    val fallbackUrl = "${buildUrl(resolvedUrl, "load.php")}?type=epg" +
                                     "&action=get_simple_data_table" +
                                     "&ch_id=$chId&date=$date&p=$page&JsHttpRequest=1-xml"
                    fetchPortalJson(fallbackUrl, mac, token, resolvedUrl)?.optJSONObject("js")?.let { fallbackRes ->
                        val data = fallbackRes.optJSONArray("data")
                        if (data != null) {
                            for (i in 0 until data.length()) all.put(data.getJSONObject(i))
                            // Without total_items, the total defaults to the number of items
                            // collected.
                            total = fallbackRes.optInt("total_items", all.length())
                        }
                    }
                }
                break
            }
            // A missing total_items gives 0, so the check below ends the loop after this page.
            total = res.optInt("total_items", 0)
            val data = res.optJSONArray("data") ?: break
            if (data.length() == 0) break
            for (i in 0 until data.length()) all.put(data.getJSONObject(i))

            // A page shorter than max_page_items (default 10) is treated as the last.
            val maxPageItems = res.optInt("max_page_items", 10)
            if (data.length() < maxPageItems || all.length() >= total) break
            // With the cap, pages 1 to 10 are fetched at most.
            page++
            if (page > 10) break  // safety cap
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "[Stalker] getSimpleDataTable ch=$chId date=$date → ${all.length()} Einträge (total=$total)")
        }

        // Negativ-Cache setzen: nach 2+ leeren Antworten für diesen Kanal → für 6h sperren
        if (all.length() == 0) {
            // The empty-response count persists across calls per channel and URL.
            val prevCount = requestCache[cacheKey] ?: 0
            val newCount = prevCount + 1
            requestCache[cacheKey] = newCount
            if (newCount >= 2) {
                // 21,600,000 ms = 6 h.
                channelCache[cacheKey] = System.currentTimeMillis() + 21_600_000L
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                    "[Stalker-EPG] 🚫 Channel ch=$chId nach $newCount leeren Antworten für 6h gesperrt")
            }
        } else {
            requestCache.remove(cacheKey)  // Erfolg → Negativ-Zähler zurücksetzen
        }

        // No entries yields null rather than an empty array.
        return if (all.length() > 0) all else null
    }
