/*
 * Calls setPlaylistFlag with false for this playlist's id through the activity's database DAO.
 */
package unnamed

import com.drasatix.player.MainActivity

class DatabaseWriteTask(
    private val activity: MainActivity,
    private val playlist: PlaylistEntity
) {
    suspend fun run() {
        activity.database!!.playlistDao().setPlaylistFlag(false, playlist.id)
    }
}
