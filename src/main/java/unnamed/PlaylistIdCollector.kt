/*
 * Returns the ids of all combined playlists plus the current profile's selected playlist.
 */
package unnamed

import com.drasatix.player.MainActivity

internal suspend fun collectStreamPlaylistIds(activity: MainActivity): List<Long> {
    val db = activity.database
    return db.playlistDao().getAllPlaylists().filter { p -> p.isCombined || p.id == activity.currentProfile.selectedPlaylistId }.map { it.id }
}
