/*
 * Retries restoring the recording tasks still held in the manager's pendingTasks. A task leaves
 * pendingTasks when its id is already in tasks or when restoreTask returns true. Tasks that throw
 * or return false stay pending. Prefs are saved once at the end, and only if something was
 * removed.
 */
package unnamed

suspend fun retryScheduledRecordings(manager: RecordingManager) {
    // Take a list of the values first, because the loop removes entries from pendingTasks.
    val tasksToRetry = unnamed.CollectionUtils3.toList(manager.pendingTasks.values)

    if (SupportLogger.isActive()) {
        SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] 🔁 Retry für ${tasksToRetry.size} noch nicht aufgelöste geplante Aufnahme(n)…")
    }

    var changed = false
    for (task in tasksToRetry) {
        val id = task.optString("id", "")
        // A task without an id is skipped and stays in pendingTasks, because there is no key to
        // remove it by.
        if (id.isEmpty()) {
            continue
        }

        // bereits eingeplant → aus der Retry-Liste entfernen
        if (manager.tasks.containsKey(id)) {
            manager.pendingTasks.remove(id)
            changed = true
            continue
        }

        val success = try {
            manager.restoreTask(task)
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_PVR", "[Manager] Retry für \'${task.optString("title")}\' fehlgeschlagen: ${e.message}")
            }
            continue
        }

        if (success) {
            manager.pendingTasks.remove(id)
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PVR", "[Manager] ✅ Geplante Aufnahme \'${task.optString("title")}\' nach Reload wieder eingeplant")
            }
            changed = true
        }
    }

    if (changed) {
        manager.saveTasksToPrefs(true)
    }
}
