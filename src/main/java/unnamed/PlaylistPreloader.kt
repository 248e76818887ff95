/*
 * Applies time offsets for one playlist group while holding a permit from the shared semaphore,
 * which limits how many groups run at once. Errors are logged and swallowed, and the permit is
 * released in finally.
 */
package unnamed

import kotlinx.coroutines.sync.Semaphore as CoroutineSemaphore

suspend fun PlaylistPreloader(
    sem: CoroutineSemaphore,
    repository: ChannelRepository,
    activeIds: List<Long>,
    group: String
)
{
    sem.acquire()
    try
    {
            repository.applyTimeOffsets(
                activeEpgSourceIds = activeIds,
                groupTitle = group,
                db = repository.database(),
                s = repository.settings(),
                onItemUpdate = null
            )
    }
    catch (e: Exception)
    {
        if (SupportLogger.isActive()) SupportLogger.log(
            'E', "DASH_DEBUG_VM", "[PerPlaylistPreload] Offset-Fehler '$group': ${e.message}"
        )
    }
    finally
    {
        sem.release()
    }
}
