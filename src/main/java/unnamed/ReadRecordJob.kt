/*
 * Returns the Long from ProfileLoader.loadProfile for sessionId, using the server's context.
 */
package unnamed

class ReadRecordJob(
        private val server: RemoteApiServer,
        private val sessionId: Long
) {
    suspend fun run(): Long {
        return ProfileLoader.loadProfile(server.context, sessionId)
    }
}
