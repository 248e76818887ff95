/*
 * Queries the channel DAO for favorite channels of the given playlist IDs and returns the result.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

internal class FetchPlaylistsByIdsCoroutine(
    private val db: AppDatabase,
    private val playlistIds: List<Long>,
) {
    suspend fun run() = db.channelDao()
        .getFavoriteChannelsForPlaylists(playlistIds)
}
