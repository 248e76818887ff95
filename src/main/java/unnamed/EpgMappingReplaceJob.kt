/*
 * Replaces one channel's stored programme entries in a playlist. Old rows are deleted before the
 * new ones are inserted, so the insert is not undone.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import java.util.Collections
import java.util.Locale

class EpgMappingReplaceJob(
    private val db: AppDatabase,
    private val playlist: PlaylistEntity,
    private val channelEpgId: String,
    private val unique: List<EpgEntry>
) {
    suspend fun run() {
        // Locale.ROOT keeps the lowercased key independent of the device language.
        db.channelDao().deleteProgramsForChannels(Collections.singletonList(channelEpgId.lowercase(Locale.ROOT)), playlist.id)
        db.channelDao().insertEpgEntries(unique)
    }
}
