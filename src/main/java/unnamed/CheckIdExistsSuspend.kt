/*
 * Runs deleteRecordingEntry for id on the IO dispatcher and returns its result, or false if it
 * throws.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkIdExistsSuspend(
    server: RemoteApiServer,
    id: Long
): Boolean = try {
    withContext(Dispatchers.IO) {
        deleteRecordingEntry(server.context, id)
    }
} catch (e: Exception) {
    false
}
