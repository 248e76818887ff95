package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore as CoroutineSemaphore

/**
 * Task: Starts one async coroutine per playlist group, all sharing the single [sem].
 *
 * @param playlistGroupNames Names of the playlist groups to process
 * @param sem The semaphore shared by all started coroutines
 * @param repository The [ChannelRepository] handed to each PlaylistPreloader
 * @param activeIds Playlist IDs handed to each PlaylistPreloader
 * @return List of the async handles of the started PlaylistPreloaders
 */
class PlaylistGroupLauncher(private val playlistGroupNames: List<String>, private val sem: CoroutineSemaphore, private val repository: unnamed.ChannelRepository, private val activeIds: List<Long>) {
    /**
     * Every coroutine starts at once in scope. Any concurrency limit comes from the shared sem
     * handed to each PlaylistPreloader, and the handles are in group order.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<Any> = playlistGroupNames.map { group ->
        scope.async(AppDefaults.defaultScheme) {
            PlaylistPreloader(sem, repository, activeIds, group)()
        }
    }
}
