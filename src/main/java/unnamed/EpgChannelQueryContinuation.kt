package unnamed

import com.drasatix.player.database.AppDatabase
import java.util.Locale

object EpgChannelQueryContinuation {

    /**
     * Deletion uses the id lowercased with Locale.ROOT and runs before the insert, so the new
     * programmes are never deleted.
     */
    fun create(
        db: AppDatabase,
        playlist: PlaylistEntity,
        channelEpgId: String,
        unique: List<EpgEntry>,
    ): suspend () -> Unit = {
        // Replace the stored programmes of this channel with the new ones
        db.channelDao().deleteProgramsForChannels(listOf(channelEpgId.lowercase(Locale.ROOT)), playlist.id)
        db.channelDao().insertPrograms(unique)
    }
}
