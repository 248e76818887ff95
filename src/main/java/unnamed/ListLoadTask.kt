/*
 * Reads all playlists from the database, then runs PlaylistRefreshJob with them on the main
 * dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListLoadTask(private val manager: PrewarmManager) {
    suspend fun run() {
        val playlists = manager.database.playlistDao().getAllPlaylists()
        withContext(Dispatchers.Main) {
            PlaylistRefreshJob(manager, playlists).run()
        }
    }
}
