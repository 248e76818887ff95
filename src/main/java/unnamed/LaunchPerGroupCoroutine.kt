/*
 * Starts one async query per group name on the IO dispatcher and returns their Deferred results in
 * the same order as the names.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Startet fuer jede Gruppe eine eigene async-Abfrage. */
private fun CoroutineScope.launchGroupQueries(
    allGroupNames: List<String>,
    sem: kotlinx.coroutines.sync.Semaphore,
    repo: ChannelRepository,
    activeIds: List<Long>,
    sharedCtx: GroupQueryContext
) =
    allGroupNames.map { name ->
        this.async(Dispatchers.IO) {
            // Every group's query gets the same sem, repo, activeIds and sharedCtx; only the group
            // name differs.
            queryGroup(sem, repo, activeIds, name, sharedCtx)
        }
    }
