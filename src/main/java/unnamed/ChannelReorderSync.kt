package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChannelReorderSync(
    private val monitor: ConnectionMonitor,
    private val isDragging: Boolean
) {
    suspend fun run() {
        // Captured before reordering, so a change in page count or category can be detected
        // afterwards.
        val oldSize = monitor.repository.pages.size
        val oldCatId = monitor.repository.categoryId
        val allPlaylists = monitor.database.playlistDao().getAll()
        // The active playlist counts even when disabled, so its channels stay part of the reorder.
        val activeIds = allPlaylists.filter { 
            it.isCombined || it.id == monitor.network.selectedPlaylistId 
        }.map { 
            it.id
        }
        val active = allPlaylists.find { 
            it.id == monitor.network.selectedPlaylistId 
        }
        // Without an active playlist, reordering starts at position 0.
        val pos = active?.sortOrder ?: 0
        val modified = monitor.api.modifiedChannels()
        monitor.repository.reorderChannels(pos, activeIds, modified)
        
        // Nur wenn nicht gezogen wird und sich Seiten oder Kategorie geändert haben, auf dem Main-Thread nachziehen
        if (!isDragging && (oldSize != monitor.repository.pages.size || oldCatId != monitor.repository.categoryId)) {
            val disp = Dispatchers.Main
            withContext(disp) { 
                resetOrientationTask(monitor)
            }
        }
    }
}
