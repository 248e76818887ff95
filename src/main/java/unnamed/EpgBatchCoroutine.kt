/*
 * Runs EPG batch matching on EpgMatcher.DEFAULT_DISPATCHER for the channels of the given items,
 * with the offset hours and active playlist ids, and returns when matching finishes.
 */
package unnamed

import kotlinx.coroutines.withContext

//==========================================================
// Lifecycle — EPG-Batch
//==========================================================

private suspend fun epgBatchCoroutine(repo: ChannelRepository, withEpg: List<ChannelItem>, activeIds: List<Long>, oh: Int) {
        val ph = repo.epgMatcher()
        val ownerChs = withEpg.map { it.channel }
        withContext(EpgMatcher.DEFAULT_DISPATCHER) {
            ph.processBatch(oh, ownerChs, activeIds)
        }
    }
