/*
 * Builds the channel and group lists for group queries, reusing the context cached on the
 * repository when its key matches. Without a hit, both lists are derived from the in-memory
 * channel map if it has entries, or else loaded from the database in parallel. Either path stores
 * the new context and its key on the repository before returning it.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Lädt Lean-Channels und Gruppen für Gruppen-Queries: aus dem Kontext-Cache,
 * aus dem Channel-Cache im RAM oder parallel aus der DB.
 */
suspend fun PreloadGroupQueryLoader(
    playlistIds: List<Long>,
    channelRepository: ChannelRepository,
    db: AppDatabase
): GroupQueryContext {
    // Sorting makes the key independent of id order, and the generation suffix makes a new
    // generation miss: ids [7, 3] at generation 2 give "3_7__gen2", the same as [3, 7].
    val targetKey = (playlistIds.sorted().joinToString("_") + "__gen" + channelRepository.cacheGeneration)

    // Cache-Hit
    val existingContext = channelRepository.cachedGroupQueryContext
    if (existingContext != null && channelRepository.cachedGroupQueryKey == targetKey) {
        if (SupportLogger.isActive()){ SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] preloadGroupQueryContext: \u26a1 CACHE HIT (Key=$targetKey, ${existingContext.liveChannels.size} Lean + ${existingContext.groupsWithVisibility.size} Gruppen)") }
        return existingContext!!
    }

    if (channelRepository.channelsByGroup.isNotEmpty()) {
        val startTime = System.currentTimeMillis()
        val filteredSet = playlistIds.toHashSet<Long>()
        val leanFilteredList = ArrayList<ChannelLean>(50000)
        val visibilityMap = HashMap<String, Int>(2048)
        val seenGroups = HashSet<String>(2048)
        val firstOrderMap = HashMap<String, Int>(2048)

        val hiddenGroups = ChannelRepository.VOD_MANIFEST_TYPES

        for ((plId, channels) in channelRepository.channelsByGroup) {
            val isSeries = channelRepository.isSeriesKey(plId)
            
            for (ch in channels) {
                val baseCh = ch.channel
                if (baseCh.playlistId in filteredSet) {
                    val rawG = baseCh.group
                    if ("" == rawG) continue

                    if (!baseCh.isHidden) {
                        val existing = visibilityMap[rawG]
                        // A non-hidden channel sets its group to 0, and 1 is written only for a
                        // group first met through a hidden channel. So one visible channel
                        // anywhere in the group leaves it at 0.
                        if (existing == null || existing != 0) visibilityMap[rawG] = 0
                    } else if (!visibilityMap.containsKey(rawG)) {
                        visibilityMap[rawG] = 1
                    }

                    // Episode-only entries still shape visibility and order, but on their own they
                    // do not make a group appear in the returned group list.
                    val isEpisodeOnly = baseCh.tvgType == "series_m3u_ep"
                    if (!isEpisodeOnly) {
                        seenGroups.add(rawG)
                    }

                    val firstIndex = firstOrderMap[rawG]
                    // Keeps the smallest m3uIndex per group; the group list is later sorted by it.
                    if (firstIndex == null || baseCh.m3uIndex < firstIndex) {
                        firstOrderMap[rawG] = baseCh.m3uIndex
                    }

                    // Series keys add groups but never lean channels, because continue and break
                    // both skip the lean-list step below.
                    if (isSeries) {
                        // Bei Serien endet der Durchlauf dieser Liste an einer sichtbaren, bekannten Gruppe
                        if (rawG in seenGroups) {
                             val state = visibilityMap[rawG]
                             if (state == 0) break
                        }
                        continue 
                    }

                    if (!baseCh.isHidden) {
                        val rawGroup = baseCh.manifestType
                        // A channel enters the lean list only if it is not hidden, its manifest
                        // type is null or neither a VOD manifest type nor "separator", and its url
                        // is not "RADAR_HEADER".
                        if (rawGroup == null || (!hiddenGroups.contains(rawGroup) && rawGroup != "separator")) {
                             if (baseCh.url != "RADAR_HEADER") {
                                  leanFilteredList.add(ChannelLean(baseCh.id, baseCh.group, baseCh.name, baseCh.m3uIndex, baseCh.channelNumber, baseCh.playlistId))
                             }
                        }
                    }
                }
            }
        }

        val sortedGroupNames = seenGroups.map { groupName: String ->
            val state = visibilityMap[groupName] ?: 0
            val index = firstOrderMap[groupName] ?: Int.MAX_VALUE
            GroupCount(groupName, state) to index
        }.sortedWith { a: kotlin.Pair<GroupCount, Int>, b: kotlin.Pair<GroupCount, Int> ->
            val indexComp = Integer.compare(a.second, b.second)
            if (indexComp != 0) indexComp else String.CASE_INSENSITIVE_ORDER.compare(
                a.first.name,
                b.first.name
            )
        }.map { it.first }

        if (SupportLogger.isActive()){ val systemEndTime = System.currentTimeMillis()
            SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] preloadGroupQueryContext: ${leanFilteredList.size} Lean-Channels + ${sortedGroupNames.size} Gruppen aus RAM-Cache in ${systemEndTime - startTime}ms (0 DB-Queries!)")
         }
        
        val containerObj = GroupQueryContext(leanFilteredList, sortedGroupNames)
        channelRepository.cachedGroupQueryKey = targetKey
        channelRepository.cachedGroupQueryContext = containerObj
        return containerObj
    }

    // Kanäle und Gruppen parallel aus der DB laden
    val (rawChannels, groupsList) = coroutineScope {
        // The two queries run concurrently; if either fails, coroutineScope cancels the other and
        // rethrows.
        val deferredChannelRaw: kotlinx.coroutines.Deferred<List<ChannelLean>> = async { db.channelDao().getChannelIdentifiers(playlistIds) }
        val deferredGroups: kotlinx.coroutines.Deferred<List<GroupCount>> = async { db.channelDao().getGroupsWithVisibility(playlistIds) }
        deferredChannelRaw.await() to deferredGroups.await()
    }

    val containerObj = GroupQueryContext(rawChannels, groupsList)
    channelRepository.cachedGroupQueryKey = targetKey
    channelRepository.cachedGroupQueryContext = containerObj
    return containerObj
}
