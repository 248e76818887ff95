/*
 * Counts all channels, giving 0 when the database is missing or the query throws.
 */
package unnamed

suspend fun GroupListManager.safeCount(): Int {
    return try {
        activity.database?.channelDao()?.countAll() ?: 0
    } catch (_: Exception) {
        0
    }
}
