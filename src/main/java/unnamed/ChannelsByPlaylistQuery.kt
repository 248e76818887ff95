/*
 * Returns the channel DAO's visible channels for the given playlist ids, typed as Any.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

internal class ChannelsByPlaylistQuery(private val db: AppDatabase, private val playlistIds: List<Long>) {
    suspend fun run(): Any {
        return db.channelDao().getVisibleChannelsByPlaylists(playlistIds)
    }
}
