package unnamed

/**
 * Benennt eine Aufnahme (Recording) lokal in der App-Datenbank um.
 */
class RenameRecordingJob(
    private val remoteApiServer: RemoteApiServer,
    private val id: Long,
    private val customName: String
) {
    suspend fun run() {
        // Runs on the caller's dispatcher; this method switches no context.
        remoteApiServer.database.recordingDao().updateCustomNameAtomic(id, customName)
    }
}
