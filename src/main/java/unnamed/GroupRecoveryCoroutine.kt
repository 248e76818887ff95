/*
 * Re-runs EPG matching for one group's cached channels and puts the result back into
 * groupChannelCache only if the cached list kept its size and the new result has at least as many
 * EPG matches. The enriched list is pushed to the UI on the main thread only when the paged group,
 * the group of the first queued channel and the tracker group all equal this group and UI pushes
 * are not suppressed. The group leaves pendingRecoveryGroups at the start and recoveringGroups in
 * finally. Cancellation and other errors are only logged.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ChannelRepository.recoverGroup(
        group: String, playlistIds: List<Long>, offsetHours: Int
    ) {
        try {
            pendingRecoveryGroups.remove(group)

            val cached = groupChannelCache[group]
            // A missing or empty cache returns early, so lastRecoveredAt is not stamped, but
            // finally still clears recoveringGroups.
            if (cached.isNullOrEmpty()) return

            val channels = cached.map { it.channel }
            val t0 = System.currentTimeMillis()
            val enriched = epgMatcher.processBatch(offsetHours, channels, playlistIds)

            val ms = System.currentTimeMillis() - t0
            val withEpgNew = enriched.count { it.epgMatch != null }

            // Guard: nur sauber stampen, wenn cache noch dasselbe size hat (zwischenzeitlich evtl. ersetzt)
            val current = groupChannelCache[group]
            // The cache is read again after the batch, so a list replaced meanwhile with another
            // size is kept. For example, 42 cached channels against 40 enriched discards the
            // result.
            if (current != null && current.size == enriched.size) {
                val withEpgBefore = current.count { it.epgMatch != null }
                // Equal counts still replace, so 12 → 12 overwrites, while 12 → 9 keeps the 12.
                if (withEpgNew >= withEpgBefore) {
                    groupChannelCache[group] = enriched

                    // UI + Stats-Guards
                    val currentQueueGroup = channelPusher.snapshot().firstOrNull()?.channel?.group
                    val uiPush = (pagedGroup == group) &&
                                 (currentQueueGroup == group) &&
                                 (trackerGroup == group) &&
                                 suppressUiPush == false
                    if (uiPush) {
                        withContext(Dispatchers.Main) { channelPusher.push(enriched) }
                    }

                    if (SupportLogger.isActive()) SupportLogger.log(
                        'D',
                        "DASH_DEBUG_VM",
                        "[GroupRecovery] ✅ '$group': $withEpgBefore → $withEpgNew mit EPG in ${ms}ms (UI-Push=$uiPush, paged=$pagedGroup, visible=$currentQueueGroup, tracker=$trackerGroup)"
                    )
                } else if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_VM", "[GroupRecovery] ⏭️ '$group': Recovery lieferte $withEpgNew, Cache hat bereits $withEpgBefore — kein Downgrade")
                }
            }

            // Stamped even when the guards above discarded the result.
            lastRecoveredAt[group] = System.currentTimeMillis()
        } catch (_: CancellationException) {
            if (SupportLogger.isActive())
                SupportLogger.log('D', "DASH_DEBUG_VM", "[GroupRecovery] ⏭️ '$group' cancelled")
        } catch (e: Throwable) {
            if (SupportLogger.isActive())
                SupportLogger.log('W', "DASH_DEBUG_VM", "[GroupRecovery] Fehler '$group': ${e.message}")
        } finally {
            recoveringGroups.remove(group)
        }
    }
