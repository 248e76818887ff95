/*
 * Stores a recording's position as zero together with its total duration and the current time.
 */
package unnamed

private suspend fun PrewarmManager.updateSessionRecord(rec: Recording) {
    try {
        database.recordingDao().updatePosition(
                rec.id, 0L, rec.totalDurationMs, System.currentTimeMillis()
        )
    } catch (e: Exception) {}
}
