/*
 * Reloads the recording manager's tasks from preferences through loadTasksFromPrefs and completes
 * with Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class RunSyncCoroutine(private val manager: RecordingManager) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        RecordingManager.loadTasksFromPrefs(manager)
        return Unit
    }
}
