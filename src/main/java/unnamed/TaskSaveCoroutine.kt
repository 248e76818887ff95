package unnamed

import kotlinx.coroutines.sync.withLock

suspend fun saveTasksToPrefs(manager: RecordingManager) {
    // Serialised under the mutex; failures are logged only when the logger is active and never
    // rethrown.
    manager.mutex.withLock {
        try {
            manager.prefs.edit().putString("saved_tasks", manager.tasksToJson().toString()).apply()
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_PVR", "[Manager] saveTasksToPrefs failed: ${e.message}")
            }
        }
    }
}
