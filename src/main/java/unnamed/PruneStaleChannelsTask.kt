package unnamed

import com.drasatix.player.MainActivity

/**
 * Counts the favourite channels of the playlists that are in use: the global playlists and the
 * one the current profile has selected.
 */
class PruneStaleChannelsTask(val activity: MainActivity) {

    suspend fun execute(): Int {
        val playlists = activity.database.favoriteDao().getAll()
        // Keep global playlists and the one selected by the current profile
        val playlistIds = ArrayList<Long>(playlists.size)
        for (playlist in playlists) {
            // A playlist is kept only if it is global or is the current profile's selected
            // playlist; every other playlist is left out of the id list.
            if (playlist.isCombined || playlist.id == activity.currentProfile.selectedPlaylistId) {
                playlistIds.add(playlist.id)
            }
        }
        return activity.database.channelDao().countFavoriteChannels(playlistIds)
    }
}
