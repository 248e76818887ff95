/*
 * Loads the pages of a channel group after the first one in the background and writes each page's
 * items into that group's slot map. Each page is fetched, sorted by playlist order, optionally
 * matched against the programme guide, and pushed to the visible list only while that group is
 * still shown. After the last page, the merged list goes into groupCache. The loop stops when the
 * coroutine is cancelled or filterGroup changes.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

private suspend fun ChannelRepository.loadPagedGroup(
        group: String,
        totalCount: Int,
        pageSize: Int,
        playlistIds: List<Long>,
        offsetHours: Int,
        playlistOrderMap: Map<Long, Int>
    ) {
        // Ceiling division: 250 channels with pageSize 100 give 3 pages, so the loop below fetches
        // pages 1 and 2 at offsets 100 and 200.
        val totalPages = (totalCount + pageSize - 1) / pageSize
        // Lower pageDelayLevel values wait longer between pages: level 0 waits 60, level 1 waits
        // 40, and any other level waits 15.
        val pageDelay = when (pageDelayLevel) {
            0 -> 60L
            1 -> 40L
            else -> 15L
        }

        val isCacheHit = isGroupCached(group)


        for (page in 1 until totalPages) {
            if (!currentCoroutineContext().isActive || filterGroup != group) break
            val offset = page * pageSize

            DelayHelper.pause()

            var pageChannels = if (isCacheHit) {
                // 1. FAST PATH: page ordered by name
                database.channelDao().getChannelsPageByName(playlistIds, group, pageSize, offset)
            } else {
                // 2. SLOW PATH: page ordered by index
                database.channelDao().getChannelsPageByIndex(playlistIds, group, pageSize, offset)
            }

            // Cached pages break ties by name and then id, while uncached pages keep the
            // playlist's channelIndex order with name as the fallback.
            pageChannels = if (isCacheHit) {
                pageChannels.sortedWith(compareBy<Channel>(
                    { playlistOrderMap[it.playlistId] },
                    { it.name },
                    { it.id }
                ))
            } else {
                // Slow path: Group by ID -> Sort by channelIndex -> Sort by name fallback
                pageChannels.sortedWith(compareBy<Channel>(
                    { playlistOrderMap[it.playlistId] },
                    { it.channelIndex },
                    { it.name }
                ))
            }

            DelayHelper.pause()

            val firstChannelHasProfile = pageChannels.firstOrNull()?.playlistId in autoGroupPlaylistIds
            // The first channel decides for the whole page. The guide lookup is skipped when its
            // playlist is in autoGroupPlaylistIds or its EPG is disabled, and cached groups never
            // run it.
            val needsEpg = !firstChannelHasProfile && pageChannels.firstOrNull()?.let { ChannelFilter.isEpgDisabled(it) } != true

            val newItems = if (needsEpg && !isCacheHit) {
                epgMatcher.processBatch(offsetHours, pageChannels, playlistIds)
            } else {
                pageChannels.map { ChannelItem(channel = it, currentProgram = null) }
            }

            (pagedGroupItems[group] ?: return).let { groupSlots ->
                newItems.forEachIndexed { index, item ->
                    groupSlots[offset + index] = item
                }
            }

            // Only push partial data if we are CURRENTLY looking at
            // this specific group. If the user switched to "News", we must NOT
            // overwrite the UI with "Sports" data!
            val firstVisible = channelList.value.firstOrNull()
            if (firstVisible?.channel?.groupName == group && currentGroup == group) {
                val currentMergedList = buildMergedList(totalCount, group)
                withContext(Dispatchers.Main) { applyList(currentMergedList) }
            }

            if (SupportLogger.isActive())
                SupportLogger.log('D', "DASH_DEBUG_VM", message = "[Paging] Seite ${page + 1}/$totalPages von '$group' geladen (${newItems.size} Kanäle)")

            if (page == totalPages - 1) {
                val finalMergedList = buildMergedList(totalCount, group)
                groupCache.put(group, finalMergedList)
                if (SupportLogger.isActive())
                    SupportLogger.log('D', "DASH_DEBUG_VM", message = "[Paging] ✅ Gruppe '$group' komplett geladen und gecacht ($totalCount Kanäle)")
            }

            // This throttle also runs after the final page, before the loop ends.
            AppUtils.delay(pageDelay)
        }
    }
