/*
 * Returns all playlists from the favorites DAO; the activity's database must already be set, or
 * the !! throws.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.CoroutineScope

class LoadDatabaseCoroutine(private val activity: MainActivity) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        return activity.database!!.favoriteDao().getAllPlaylists()
    }
}
