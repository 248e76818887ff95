/*
 * After a short delay that shrinks as the prefetch level rises, resolves EPG data for the channels
 * next to the current one and stores it in the repository's cache under ch_<id>. Each step checks
 * whether the coroutine is still active, so a cancelled prefetch stops early. VOD, series,
 * separator and RADAR_HEADER entries are skipped.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun CoroutineScope.epgPrefetchCoroutine(repository: EpgRepository, currentChannelIndex: Int, allChannels: List<ChannelItem>, offsetHours: Int) {
    delay(when (repository.prefetchLevel) { 0 -> 100L; 1 -> 50L; else -> 20L })
    if (!isActive) return
    val epgUrls = repository.loadAllChannels()
    val mappedUrls = repository.mapEpgUrls(epgUrls)
    if (mappedUrls.isEmpty()) return
    // Level 0 looks one channel each way and higher levels look two. With index 5 and level 1 the
    // order is 6, 4, 7, 3, and out-of-range indices are dropped.
    val prefetchRange = if (repository.prefetchLevel == 0) 1..1 else 1..2
    val adjacent = buildList { for (offset in prefetchRange) { if (currentChannelIndex + offset < allChannels.size) add(currentChannelIndex + offset); val prevIdx = currentChannelIndex - offset; if (prevIdx >= 0) add(prevIdx) } }
    for (idx in adjacent) {
        if (!isActive) return
        val channel = allChannels[idx].channel
        val isVod = StringUtils.isEqual(channel.manifestType, "vod") || StringUtils.isEqual(channel.manifestType, "vod_stalker")
        val isSeries = StringUtils.isEqual(channel.manifestType, "series") || StringUtils.isEqual(channel.manifestType, "series_stalker")
        if (isVod || isSeries || StringUtils.isEqual(channel.url, "RADAR_HEADER") || StringUtils.isEqual(channel.manifestType, "separator")) continue
        val cacheKey = "ch_${channel.id}"
        // a failed channel is skipped; prefetching goes on with the next one
        try { repository.epgCache.put(cacheKey, repository.matcher.resolveChannel(channel, mappedUrls, offsetHours)) } catch (e: Exception) { }
        delay(50L)
    }
}
