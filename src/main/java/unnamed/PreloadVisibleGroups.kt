package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore as CoroutineSemaphore

// Starts one preload job per visible group on the IO dispatcher.
suspend fun CoroutineScope.preloadVisibleGroups(allVisibleGroups: List<String>, preloadSemaphore: CoroutineSemaphore, repository: EpgRepository, activeIds: List<Long>): List<Any?> =
    allVisibleGroups.map { group ->
        async(Dispatchers.IO) {
            // All jobs share one semaphore and activeIds list. The results are returned, not
            // awaited here.
            repository.preloadGroup(preloadSemaphore, activeIds, group)
        }
    }
