/*
 * Refreshes the EPG detail pane for a channel item. It first debounces rapid changes and resolves
 * the playlist's EPG hour offset, which it stores in milliseconds in timeOffset. It then renders
 * in browse mode, renders into the unfocused visible container, or clears the pane. Items without
 * EPG data get a synthetic placeholder entry.
 */
package unnamed

import androidx.core.view.isVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Wartet kurz, ermittelt den Zeitversatz der Playlist und zeigt dann die Kanaldetails an
@Suppress("KotlinConstantConditions")
suspend inline fun EpgDetailController.epgUpdateCoroutine(item: ChannelItem) {
    // If scrolling is active or the last change came under 150 ms ago, it waits 150 ms. It gives
    // up only if scrolling is still active. For example, a change 40 ms ago waits once and then
    // goes on.
    if (playerState.groupScrolling || System.currentTimeMillis() - playerState.lastChangeMillis < 150L) {
        delay(150)
        if (playerState.groupScrolling) return
    }
    // Loaded playlists are checked first. The database is read on IO only when none of them yields
    // an offset, and a missing row gives 0.
    val offset = playerState.loadedPlaylists.find { it.id == item.channel.playlistId }?.epgOffsetHours
        ?: withContext(Dispatchers.IO) {
            database.playlistDao().getById(item.channel.playlistId)?.epgOffsetHours ?: 0
        }
    // Stunden in Millisekunden
    val offsetMillis = offset * 3600000L

    // Stored for later use. For example, an offset of 2 hours becomes 7200000.
    timeOffset = offsetMillis
    val state = activity.overlayState
    // Mode 6 renders only when browse mode is on, and it returns in every case without touching
    // the detail container.
    if (state.mode == 6) {
        if (state.browseMode) {
            val isNoDataTm = isPlaylistLike(item)
            val isMoviesGroup = (item.channel.group.contains("movies", ignoreCase = true) == true) ||
                    (item.channel.group.contains("vod", ignoreCase = true) == true) ||
                    (item.channel.group.startsWith("series", ignoreCase = true) == true)

            val placeholder = isNoDataTm || isMoviesGroup

            // The synthetic entry uses the negated channel id and zero times. Its key is vod_ or
            // noepg_ plus the id, and its title is the custom name unless that is blank.
            val entry = item.epgEntry ?: EpgEntry(
                -item.channel.id,
                0L,
                if (isNoDataTm || placeholder) "vod_${item.channel.id}" else "noepg_${item.channel.id}",
                0L,
                0L,
                item.channel.customName?.takeUnless { it.isBlank() } ?: item.channel.name,
                item.channel.url
            )

            EpgDetailController.renderEntry(
                this, entry,
                offsetMillis,
                item.channel.name,
                isNoDataTm,
                item.channel,
                true,
                true, false, 0
            )
        }
        return
    }

    // The pane is redrawn only while visible and unfocused. A hidden pane is cleared instead.
    if (binding.epgDetailContainer.isVisible) {
        if (!binding.epgDetailContainer.hasFocus()) {
            val isNoDataTm = isPlaylistLike(item)
            val placeholder = (item.channel.group.contains("movies", ignoreCase = true) == true) ||
                    (item.channel.group.contains("vod", ignoreCase = true) == true) ||
                    (item.channel.group.startsWith("series", ignoreCase = true) == true)

            val entry = item.epgEntry ?: EpgEntry(
                -item.channel.id,
                0L,
                if (isNoDataTm || placeholder) "vod_${item.channel.id}" else "noepg_${item.channel.id}",
                0L,
                0L,
                item.channel.customName?.takeUnless { it.isBlank() } ?: item.channel.name,
                item.channel.url
            )

            EpgDetailController.renderEntry(
                this, entry,
                offsetMillis,
                item.channel.name,
                isNoDataTm,
                item.channel,
                false, false, false, 0
            )
        }
    } else {
        clearDetail()
    }
}

/**
 * True for manifest types that start with vod or series, for the four listed source types, or for
 * channels that ChannelFilter.isVod accepts.
 */
@Suppress("KotlinConstantConditions")
fun isPlaylistLike(item: ChannelItem): Boolean {
    return item.channel.manifestType?.startsWith("vod") == true || item.channel.manifestType?.startsWith("series") == true ||
            item.channel.manifestType == "series_m3u" || listOf(
        "smb",
        "webdav",
        "local",
        "recording"
    ).contains(item.channel.manifestType) || ChannelFilter.isVod(item.channel)
}

/** requestDetailLoad's coroutine: runs epgUpdateCoroutine for [item]. */
class EpgUpdateCoroutine(
    private val controller: EpgDetailController,
    private val item: ChannelItem
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        controller.epgUpdateCoroutine(item)
    }
}
