package unnamed

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RefreshChannelList(ctrl: PlaylistSettingsController, recyclerPlaylists: RecyclerView) {
        // Cleanup: delete any orphan playlists that have neither epgUrl nor name
        val orphans = ctrl.database.playlistDao().getAll().filter {
            // Only playlists lacking both epgUrl and name are orphans; either one keeps them.
            it.url.isNullOrBlank() && it.name.isNullOrBlank()
        }
        if (orphans.isNotEmpty()) {
            orphans.forEach { orphan ->
                val channelDao = ctrl.database.channelDao()
                // Failures of these two calls are ignored; the delete below still runs and can
                // throw.
                runCatching { channelDao.clearPlaylistChannels(orphan.id) }
                runCatching { channelDao.deletePlaylistEpg(orphan.id) }
                ctrl.database.playlistDao().deleteById(orphan.id)
            }
        }
        // Hides empty url, standalone_epg_ entries and ids still in PendingIds.
        val playlists = ctrl.database.playlistDao().getAll()
            .filter { !it.url.isNullOrEmpty() && !it.url.startsWith("standalone_epg_") && !PendingIds.IDS.contains(it.id) }
        // Keep the saved source order in sync with the remaining playlists
        val order = ArrayList(ctrl.preferences.getPlaylistSortOrder() as List<String>)
        var changed = false
        for (playlist in playlists) {
            // New ids are appended to the end of the saved order.
            if (!order.contains(playlist.id.toString())) {
                order.add(playlist.id.toString())
                changed = true
            }
        }
        val sourceIds = playlists.map { it.id.toString() }
        val iterator = order.iterator()
        while (iterator.hasNext()) {
            if (!sourceIds.contains(iterator.next())) {
                iterator.remove()
                changed = true
            }
        }
        if (changed) {
            ctrl.preferences.savePlaylistSortOrder(order)
        }
        // Example: order [7, 3] sorts playlist 7 first, then 3; equal positions sort by name.
        val positions = order.withIndex().associate { it.value to it.index }
        val combined = ArrayList(
            playlists.sortedWith(compareBy({ positions[it.id.toString()] ?: Int.MAX_VALUE }, { it.name }))
        )
        // List is now sorted according to saved source order - update selectedIndex
        ctrl.selectedIndex = combined.size
        withContext(Dispatchers.Main) {
            ctrl.updatePlaylistList(recyclerPlaylists, combined)
        }
    }
