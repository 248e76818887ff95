package unnamed

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RefreshChannelList(ctrl: PlaylistSettingsController, recyclerPlaylists: RecyclerView) {
        // Cleanup: delete any orphan playlists that have neither epgUrl nor name
        val orphans = ctrl.database.playlistDao().getAll().filter {
            // Only playlists lacking both epgUrl and name are orphans; either one keeps them.
            it.epgUrl.isNullOrBlank() && it.name.isNullOrBlank()
        }
        if (orphans.isNotEmpty()) {
            orphans.forEach { orphan ->
                val channelDao = ctrl.database.channelDao() as ChannelEpgDaoImpl
                // Failures of these two calls are ignored; the deletes below still run and can
                // throw.
                runCatching { channelDao.clearPlaylistChannels(orphan.playlistId) }
                runCatching { channelDao.deletePlaylistEpg(orphan.playlistId) }
                channelDao.deletePlaylistChannelsAndEpg(orphan.playlistId)
                ctrl.database.playlistDao().delete(orphan.playlistId)
            }
        }
        // Hides empty epgUrl, standalone_epg_ entries and ids still in PendingIds.
        val playlists = ctrl.database.playlistDao().getAll()
            .filter { !it.epgUrl.isNullOrEmpty() && !it.epgUrl.startsWith("standalone_epg_") && !PendingIds.IDS.contains(it.playlistId) }
        // Keep the saved source order in sync with the remaining playlists
        val order = ArrayList(ctrl.preferences.getSavedIds())
        var changed = false
        for (playlist in playlists) {
            // New sourceIds are appended to the end of the saved order.
            if (!order.contains(playlist.sourceId)) {
                order.add(playlist.sourceId)
                changed = true
            }
        }
        val sourceIds = playlists.map { it.sourceId }
        val iterator = order.iterator()
        while (iterator.hasNext()) {
            if (!sourceIds.contains(iterator.next())) {
                iterator.remove()
                changed = true
            }
        }
        if (changed) {
            ctrl.preferences.setSavedIds(order)
        }
        // Example: order [7, 3] sorts source 7 first, then 3; equal positions sort by name.
        val positions = order.withIndex().associate { it.value to it.index }
        val combined = ArrayList(
            playlists.sortedWith(compareBy({ positions[it.sourceId] ?: Int.MAX_VALUE }, { it.name }))
        )
        // List is now sorted according to saved source order - update selectedIndex
        ctrl.selectedIndex = combined.size
        withContext(Dispatchers.Main) {
            PlaylistListUpdater(recyclerPlaylists, ctrl, combined)
        }
    }
