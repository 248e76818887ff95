/*
 * Reads every playlist, keeps combined ones plus the profile's selected playlist, and returns the
 * DAO's favorite count over their ids.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

/** Zählt die Favoriten-Kanäle der geteilten und der ausgewählten Playlist. */
internal suspend fun GridNavigator.collectFavoriteChannelCount(): Int {
    val db: AppDatabase = activity.database
    val all = db.playlistDao().getAllPlaylists()
    val playlists = all.filter { p -> p.isCombined || p.id == activity.currentProfile.selectedPlaylistId }
    val playlistIds = playlists.map { it.id }
    return db.channelDao().countFavoriteChannels(playlistIds)
}
