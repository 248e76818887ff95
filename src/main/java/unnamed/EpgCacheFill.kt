package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fuellt den EPG-Cache fuer einen Kanal im Hintergrund und aktualisiert danach das Overlay auf dem Main-Thread. */
internal suspend fun EpgDetailController.fillEpgCache(offsetMillis: Long, channel: Channel, currentEntry: EpgEntry?) {
    try {
        // Whole hours of the offset, e.g. 7,200,000 ms gives 2; any remainder is dropped.
        val current = offsetMillis / 3_600_000L
        val playlists = database.playlistDao().getAll()

        // EPG sources: playlists with an EPG URL, or Stalker portals (type 2, provider EPG).
        val playlistIds = playlists
            .filter { !it.epgUrl.isNullOrBlank() || it.type == 2 }
            .map { it.id }
        if (playlistIds.isEmpty()) return

        val cacheFiller = playerState.epgMatcher()
        EpgCacheWarmer(current.toInt(), cacheFiller, listOf(channel), playlistIds)

        withContext(Dispatchers.Main) {
            applyCacheFill(offsetMillis, channel, currentEntry)
        }
    } catch (e: Throwable) {
        if (DebugLog.isEnabled()) DebugLog.log('W', "DASH_DEBUG_EPG", "[NAV-Overlay] async Cache-Fill fehlgeschlagen: ${e.message}")
    }
}

/**
 * After the async fill: if the nav overlay still shows [channel], its upcoming list is read again
 * from the cache and the index points at [currentEntry] (same start and title), else at the
 * programme current at the offset.
 */
internal fun EpgDetailController.applyCacheFill(offsetMillis: Long, channel: Channel, currentEntry: EpgEntry?) {
    if (currentChannel?.id != channel.id) return
    val list = EpgCacheStore.getProgramsForChannel(channel)
    upcomingEntries = list
    val direct = if (currentEntry == null) -1 else list.indexOfFirst {
        val e = it as EpgEntry
        e.start == currentEntry.start && e.title == currentEntry.title
    }
    selectedIndex = if (direct >= 0) direct else EpgDetailController.findCurrentIndex(offsetMillis, list)
}

/** The async cache fill started by EpgDetailController when a channel's cache is empty. */
class EpgCacheFill(
    private val offsetMillis: Long,
    private val channel: Channel,
    private val controller: EpgDetailController,
    private val currentEntry: EpgEntry?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        controller.fillEpgCache(offsetMillis, channel, currentEntry)
    }
}
