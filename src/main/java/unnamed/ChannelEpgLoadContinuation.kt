/*
 * Loads the programme guide for one channel and publishes it to the repository's channel state.
 * Video-on-demand and series entries skip the guide and go straight to the info loader. For live
 * channels it first polls until scrolling has been quiet for a settle time. It then either reuses
 * cached entries that fit the shifted current time, or fetches, filters and matches fresh entries
 * and caches them. Finally it replaces any running prefetch job with a new one that starts from
 * the channel's position in the current list.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Lädt das EPG eines Kanals. VOD- und Serien-Einträge gehen direkt an
 * [ChannelRepository.loadVodInfo]. Sonst wird auf das Scroll-Ende gewartet,
 * dann der Cache genutzt oder neu geladen, und danach die Vorlade-Coroutine
 * gestartet.
 */
internal class ChannelEpgLoadContinuation(
    private val channel: Channel,
    private val isSeries: Boolean,
    private val repository: ChannelRepository,
    private val offsetHours: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (channel.streamType == "vod" || channel.streamType == "vod_stalker" || isSeries) {
            repository.loadVodInfo(channel, isSeries)
            return
        }
        var settleMs: Long
        val minTime: Long
        val waited: Long
        val keyEpg = "ch_" + channel.id
        // Ruhezeit nach dem letzten Scrollen, abhängig vom Scroll-Zustand.
        settleMs = when (repository.scrollState) {
            0 -> 150L
            1 -> 120L
            else -> 80L
        }
        waited = System.currentTimeMillis() - repository.lastScrollAt
        // Waiting starts only if a scroll is in progress or the last scroll ended less than
        // settleMs ago.
        if (repository.scrolling || waited < settleMs) {
            minTime = 15000L // maximale Wartezeit in ms
            var total = 0L
            while (scope.isActive && total < minTime) {
                val realWaited = System.currentTimeMillis() - repository.lastScrollAt
                if (realWaited >= settleMs && !repository.scrolling) break
                // Sleeps for the rest of the settle time, clamped to 50..settleMs; for example,
                // settleMs 150 with 130 ms elapsed gives 20, which is raised to 50.
                val delayMs = (settleMs - realWaited).coerceIn(50L, settleMs)
                if (DebugLog.isEnabled()) {
                    DebugLog.log(
                        'D',
                        "DASH_DEBUG_VM",
                        "[STREAM-FIX] ⏳ EPG wartet auf Scroll-Ende (" + delayMs + "ms, scrolling=" + repository.scrolling + ")"
                    )
                }
                delay(delayMs)
                // The loop gives up once the summed requested delays reach 15000 ms, even if
                // scrolling continues.
                total += delayMs
            }
        }
        // If the scope is cancelled during the wait, it stops here without touching any state.
        if (!scope.isActive) return

        // Guide times are compared against the current time shifted back by the offset;
        // offsetHours 2 subtracts 7,200,000 ms.
        val timeOffsetMs = offsetHours * 3600L * 1000L
        val awayMs = System.currentTimeMillis() - timeOffsetMs
        val cachedList = repository.epgCache[keyEpg]
        val covers = cachedList != null &&
            cachedList.any { epgEntry: EpgEntry ->
                awayMs >= epgEntry.start && awayMs < epgEntry.end
            }
        val hasNext = cachedList != null &&
            cachedList.any { epgEntry: EpgEntry -> awayMs < epgEntry.start }
        val grace = repository.settings.cacheTtlMs
        val hasPast = cachedList != null &&
            cachedList.any { epgEntry: EpgEntry ->
                epgEntry.end <= awayMs && epgEntry.end > awayMs - grace
            }
        // Cache nur nutzen, wenn er zur aktuellen Zeit passende Einträge hat.
        if (cachedList != null &&
            !(!covers && !hasNext && !hasPast) &&
            !(grace > 0L && !hasPast && covers)
        ) {
            // Reached only when a cached list has a current, upcoming or recently ended entry.
            // With a positive cacheTtlMs, a list that has a current entry but no recently ended
            // one is refetched instead.
            repository.channelState.value = repository.buildEpgState(cachedList, timeOffsetMs)
            return
        }
        val fetchedEPGs = repository.fetchEpg()
        val validEPGs = ChannelRepository.filterValid(fetchedEPGs)
        // An empty filtered result publishes an empty state and leaves the cache unchanged.
        val resultEntry = if (validEPGs.isEmpty()) {
            emptyList<EpgEntry>()
        } else {
            val matchedEPG = repository.epgMatcher().resolveChannel(channel, validEPGs, offsetHours)
            repository.epgCache[keyEpg] = matchedEPG
            matchedEPG
        }
        val epgState = repository.buildEpgState(resultEntry, timeOffsetMs)
        repository.channelState.value = epgState
        val channelsNow = repository.channelList.value
        var chIndex = -1
        for ((index, channelItem) in channelsNow.withIndex()) {
            if (channelItem.channel.id == channel.id) {
                chIndex = index
                break
            }
        }
        // A channel that is no longer in the list gets no prefetch.
        if (chIndex < 0) return
        val nextJobRef = repository.nextJob
        if (nextJobRef != null) {
            // Only the newest prefetch job is kept; the previous one is cancelled before the new
            // launch.
            nextJobRef.cancel(null)
        }
        val jobScope = ChannelRepositoryHolder.scope(repository)
        repository.nextJob = jobScope.launch(repository.prefetchContext) {
            EpgPrefetchContinuation(repository, chIndex, channelsNow, offsetHours).invoke()
        }
    }
}
