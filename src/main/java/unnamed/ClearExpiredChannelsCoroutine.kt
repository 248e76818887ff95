/*
 * Runs the EPG cache cleaner for one playlist inside a single Room transaction, passing through
 * the retention window, the channels to clear, the entry chunk and the set of cleared channels.
 */
package unnamed

import androidx.room.withTransaction
import com.drasatix.player.database.AppDatabase

@Suppress("DEPRECATION")
internal class ClearExpiredChannelsCoroutine(
    private val db: AppDatabase,
    private val channelsToClear: List<String>,
    private val cachedRetentionMs: Long,
    private val playlistId: Long,
    private val clearedChannels: Set<String>,
    private val uniqueChunk: List<EpgEntry>,
) {
    suspend fun run() {
        // The cleaner's database work through db runs inside this transaction, so it commits or
        // rolls back as one unit.
        db.withTransaction {
            EpgCacheCleaner().clean(
                cachedRetentionMs = cachedRetentionMs,
                playlistId = playlistId,
                channelsToClear = channelsToClear,
                uniqueChunk = uniqueChunk,
                clearedChannels = clearedChannels as MutableSet<String>,
                db = db,
            )
        }
    }
}
