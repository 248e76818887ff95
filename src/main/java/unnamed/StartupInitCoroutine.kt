/*
 * Cleans up profiles through ProfileDeleter2 using the server's context.
 */
package unnamed

internal suspend fun startupInitCoroutine(s: RemoteApiServer) {
                ProfileDeleter2.cleanupProfiles(s.context)

        }
