/*
 * Loads the profile with the given id through ProfileLoader, with isActive set to false.
 */
package unnamed

internal class RecordingLoadJob(
    private val service: RemoteApiServer,
    private val id: Long,
) {
    suspend fun run() = ProfileLoader.load(service.context, id, isActive = false)
}
