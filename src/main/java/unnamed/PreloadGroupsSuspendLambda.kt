package unnamed

import kotlinx.coroutines.CancellationException

// Fills the repository's group cache from the shared channel list for groups not cached yet,
// and marks the disk cache as fully loaded once every cached group has channels.
suspend fun preloadGroupsSuspendLambda(sharedChannelsDeferred: AsyncScope<List<Channel>>, repo: ChannelRepository) {
    try {
        // bind waits for the shared list. An empty list returns without touching any cache flag.
        val allChannels = sharedChannelsDeferred.bind()
        if (allChannels.isEmpty()) return

        val t0 = System.currentTimeMillis()
        val channelsByGroup = allChannels.groupBy { it.group }
        val priorityList = repo.loadPriorityList()
        val priorityMap = repo.buildPriorityMap(priorityList)

        // Count how many groups actually get filled right now, for the diagnostic below.
        var fillGroups = 0
        channelsByGroup.forEach { (groupTitle, groupChannels) ->
            if (groupTitle.isBlank()) return@forEach
            // Nur fehlende Gruppen auffuellen, nicht ohnehin gecachte.
            if (repo.groupChannelCache.get(groupTitle)?.isEmpty() == false) return@forEach
            // Sorts by priority rank, with unranked names last via MAX_VALUE, then by lowercase
            // name. The exact name breaks ties, so "abc" and "ABC" always sort the same way.
            val sorted = groupChannels.sortedWith(
                compareBy<Channel>(
                    { priorityMap[it.name] ?: Int.MAX_VALUE },
                    { it.name.lowercase() },
                    { it.name }
                )
            )
            repo.groupChannelCache.put(groupTitle, sorted.map { ChannelItem2(it, null) })
            fillGroups++
        }

        val diskMapSize = repo.loadCachedGroupCount()
        val memoryMapSize = repo.groupChannelCache.keySet().count { (repo.groupChannelCache.get(it)?.isNotEmpty() == true) }

        // The fast path needs a known, positive disk count that memory matches. Otherwise both
        // flags keep their current values.
        if (diskMapSize != null && diskMapSize > 0 && memoryMapSize >= diskMapSize) {
            repo.diskCacheFullyLoaded = true
            repo.fastPathActive = true
            DebugLogger.d("DASH_DEBUG_VM", "[Preloader] Phase 0.5: ✅ diskCacheFullyLoaded=true — Cache LÜCKENLOS ($memoryMapSize/$diskMapSize Gruppen, alle mit Kanälen), Fast-Path aktiv")
        } else {
            DebugLogger.w("DASH_DEBUG_VM", "[Preloader] Phase 0.5: ⚠️ Cache UNVOLLSTÄNDIG ($memoryMapSize/${diskMapSize ?: "?" } Gruppen) — diskCacheFullyLoaded bleibt false, loadGroups nutzt den vollständigen DB-Pfad bis der Cache lückenlos ist")
        }
        DebugLogger.d("DASH_DEBUG_VM", "[Preloader] Phase 0.5: ⚡ FAST-PATH-Fill (DiskCache war leer): +$fillGroups Gruppen aus DB | ${allChannels.size} Kanäle in ${System.currentTimeMillis() - t0}ms")
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine still stops.
        if (e is CancellationException) throw e
        DebugLogger.e("DASH_DEBUG_VM", "[Preloader] Phase 0.5 Fehler: ${e.message}")
    }
}
