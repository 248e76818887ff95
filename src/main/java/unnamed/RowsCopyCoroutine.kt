/*
 * Reads all playlists from the favorite DAO and copies each one's fields through the profile DAO.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun RowsCopyCoroutine(activity: MainActivity) {
        // The !! throws if the database is unset.
        val dao = activity.database!!.favoriteDao()
        val playlists = dao.getAll()
        // Each row is copied in its own transaction.
        for (playlist in playlists) {
            activity.database!!.profileDao().copyPlaylistRows(
                playlist.id, playlist.name, playlist.url, playlist.sortOrder
            )
        }
    }
