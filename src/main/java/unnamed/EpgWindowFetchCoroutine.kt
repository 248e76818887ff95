/*
 * Appends every programme in the window for the search ids to allPrograms, querying 900 ids at a
 * time, and always returns true.
 */
package unnamed

suspend fun fetchEpgWindow(
    repository: ChannelRepository,
    searchIds: Set<String>,
    allPrograms: MutableList<EpgEntry?>,
    activeEpgSourceIds: List<Long?>,
    windowStart: Long,
    windowEnd: Long
): Boolean {
    for (chunk in CollectionUtils3.chunked(searchIds, 900)) {
        val mutableList = allPrograms
        val results = repository.database.channelDao().getProgramsInWindow(activeEpgSourceIds as List<Long>, chunk, windowStart, windowEnd)
        mutableList.addAll(results)
    }
    return true
}
