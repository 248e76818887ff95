/*
 * Renames a channel group for the given key and then runs the reset step on the main thread. A new
 * name that is empty or equal to the current one is passed to setCustomGroupName as null instead
 * of a name. The change notification is sent before the main-thread step.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameGroupCoroutine(
    private val newName: String,
    private val groupName: String,
    private val dependencies: AppDependencies,
    private val activeIdsKey: String
) {
    suspend fun invoke(scope: CoroutineScope) {
                    val targetName: String? = if (newName.isNotEmpty() && !StringUtils.isEqual(newName, groupName)) newName else null
                    dependencies.streams.setCustomGroupName(activeIdsKey, groupName, targetName)
                    dependencies.preferences.notifyChanged()
                    withContext(Dispatchers.Main) {
                        GroupRenameReset(dependencies, targetName)
                    }
    }
}
