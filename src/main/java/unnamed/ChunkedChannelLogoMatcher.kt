/*
 * Walks the channel table page by page by offset, runs each page's logo matching on the IO
 * dispatcher and merges the results into one map, so a later page overwrites an earlier key.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

/**
 * Matcht die EPG-Daten seitenweise gegen die Kanäle aus der DB und sammelt die Treffer aller Seiten.
 */
suspend fun ChunkedChannelLogoMatcher(
    db: AppDatabase,
    pageSize: Int,
    epgMatcher: EpgMatcher,
    xmlIds: Set<String>,
    xmlNames: Map<String, String>
): Map<String, String> {
    val allLogos = mutableMapOf<String, String>()
    var totalChannels = 0
    var offset = 0
    val currentPageSize = pageSize
    while (true) {
        val currentChannels = db.channelDao().queryChannelPage(currentPageSize, offset)
        // An empty page ends the loop, which covers a row count that is an exact multiple of the
        // page size.
        if (currentChannels.isEmpty()) break
        val matchedPageLogos = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            epgMatcher.matchChannelLogos(xmlIds, xmlNames, currentChannels)
        }
        allLogos.putAll(matchedPageLogos)
        totalChannels += currentChannels.size
        // A short page means no rows remain; with pageSize 500 and 320 rows returned, the loop
        // stops without another query.
        if (currentChannels.size < currentPageSize) break
        offset += currentPageSize
    }
    if (isActive()) {
        log('D', "DASH_DEBUG_EPG", "[LOGO-MATCH] Chunked: ${allLogos.size}/$totalChannels Channels matched (pageSize=$currentPageSize)")
    }
    return allLogos
}
