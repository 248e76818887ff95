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
        val oldSize = monitor.repository.channelState.value.size
        val oldCatId = monitor.repository.currentGroup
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
        // Without an active playlist, the programmes are taken at offset 0 (the playlist's EPG offset in hours).
        val pos = active?.epgOffsetHours ?: 0
        val modified = monitor.repository.channelState.value
        // The shown rows get the programme running now; a list replaced meanwhile is kept.
        monitor.repository.channelState.compareAndSet(modified, monitor.repository.epgMatcher().processBatch(pos, modified.map { it.channel }, activeIds))
        
        // Nur wenn nicht gezogen wird und sich Seiten oder Kategorie geändert haben, auf dem Main-Thread nachziehen
        if (!isDragging && (oldSize != monitor.repository.channelState.value.size || oldCatId != monitor.repository.currentGroup)) {
            val disp = Dispatchers.Main
            withContext(disp) { 
                resetOrientationTask(monitor)
            }
        }
    }
}
