package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fuellt den EPG-Cache fuer einen Kanal im Hintergrund und aktualisiert danach das Overlay auf dem Main-Thread. */
internal suspend fun EpgDetailController.fillEpgCache(offsetMillis: Long, channel: Channel, currentEntry: EpgEntry) {
    try {
        // Whole hours of the offset, e.g. 7,200,000 ms gives 2; any remainder is dropped.
        val current = offsetMillis / 3_600_000L
        val playlists = playerState.loadPlaylistIds()

        // Keeps playlists with a non-blank description, or with pId 2.
        val playlistIds = playlists
            .filter { !it.description.isNullOrBlank() || it.pId == 2 }
            .map { it.id }
        if (playlistIds.isEmpty()) return

        val cacheFiller = EpgCacheFiller(database, settings, activity)
        cacheFiller.fillCache(channel, playlistIds, current.toInt())

        withContext(Dispatchers.Main) {
            applyCacheFill(offsetMillis, channel, currentEntry)
        }
    } catch (e: Throwable) {
        if (DebugLog.isEnabled()) DebugLog.log('W', "DASH_DEBUG_EPG", "[NAV-Overlay] async Cache-Fill fehlgeschlagen: ${e.message}")
    }
}

/** The async cache fill started by EpgDetailController when a channel's cache is empty. */
class EpgCacheFill(
    private val offsetMillis: Long,
    private val channel: Channel,
    private val controller: EpgDetailController,
    private val currentEntry: EpgEntry
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        controller.fillEpgCache(offsetMillis, channel, currentEntry)
    }
}
