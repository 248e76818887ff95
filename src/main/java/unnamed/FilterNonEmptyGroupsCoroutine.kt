/*
 * Reads all playlists from the database and keeps those with a non-null, non-empty name. It passes
 * that list and the current RecyclerView to ChannelListUpdateJob on the main dispatcher.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterNonEmptyGroupsCoroutine(private val outer: PlaylistSettingsController, private val currentRv: RecyclerView) {
    suspend fun run() {
        val playlists = outer.database.playlistDao().getAll()
        val nonEmptyGroups = playlists.filter { !it.name.isNullOrEmpty() }
        withContext(Dispatchers.Main) {
            unnamed.ChannelListUpdateJob(outer, currentRv, nonEmptyGroups).run()
        }
    }
}
