/*
 * Resets a recording's saved playback position to zero through the owner's database, keeping its
 * total duration and stamping the current time; exceptions are ignored.
 */
package unnamed

private class HistoryPruner(
    private val owner: ChannelActionDialog,
    private val rec: Recording
) {
    suspend fun run() {
        try {
                val dao = owner.database.recordingDao()
                val id = rec.id
                val durationMs = rec.totalDurationMs
                val nowMs = System.currentTimeMillis()
                dao.updatePosition(id, 0L, durationMs, nowMs)
        } catch (e: Exception) {}
    }
}
