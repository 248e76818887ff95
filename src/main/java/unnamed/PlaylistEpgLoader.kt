/*
 * Fetches a playlist's group names through the channel DAO.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

class PlaylistEpgLoader {
    suspend fun loadGroupNames(database: AppDatabase, playlistId: Long) =
        database.channelDao().getGroupNames(playlistId)
}
