package unnamed

/** Counts the recordings that have been played at least once; 0 if the query fails. */
class RecordingCountJob(private val manager: GroupListManager) {
    suspend fun run(): Int = try {
        // A null database also throws here and yields 0.
        manager.activity.database!!.recordingDao().countTaskedAll()
    } catch (e: Exception) { 0 }
}
