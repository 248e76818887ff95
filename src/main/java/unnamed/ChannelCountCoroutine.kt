/*
 * Counts the playlists returned by favoriteDao, then passes the count to RefreshCountTask on the
 * main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelCountCoroutine(private val counter: GridNavigator) {

    suspend fun run() {
        val count = counter.activity.database.favoriteDao().getAllPlaylists().size
        withContext(Dispatchers.Main) {
            RefreshCountTask(counter, count).run()
        }
    }
}
