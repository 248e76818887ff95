package unnamed

import androidx.core.view.isVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Wartet kurz, ermittelt den Zeitversatz der Playlist und zeigt dann die Kanaldetails an
@Suppress("KotlinConstantConditions")
suspend inline fun EpgDetailController.epgUpdateCoroutine(item: ChannelItem) {
    // When the state is closed or the last update was under 150 ms ago, this waits 150 ms and
    // gives up if the state is closed by then.
    if (playerState.isClosed || System.currentTimeMillis() - playerState.lastUpdateTime < 150L) {
        delay(150)
        if (playerState.isClosed) return
    }
    // The cached playlist timeshift is used when present. Only on a miss is it computed on the IO
    // dispatcher.
    val offset = playerState.epgChannelsData.find { it.id == item.channel.playlistId }?.timeshift
        ?: withContext(Dispatchers.IO) {
            EpgUpdateHelper(item)
        }
    // Stunden in Millisekunden
    val offsetMillis = offset * 3600000L

    playerState.setTimeshift(offset, item.channel)
    val state = activity.navigationState
    // Mode 6 is handled entirely here and always returns. Details are shown only while the state
    // is active.
    if (state.mode == 6) {
        if (state.isActive) {
            val isNoDataTm = isPlaylistLike(item)
            val isMoviesGroup = (item.channel.category?.contains("movies", ignoreCase = true) == true) ||
                    (item.channel.category?.contains("vod", ignoreCase = true) == true) ||
                    (item.channel.category?.startsWith("series", ignoreCase = true) == true)

            val placeholder = isNoDataTm || isMoviesGroup

            // Without an EPG entry a placeholder is built with the negated channel id, zero times
            // and a vod_ or noepg_ key. A blank display name falls back to the title.
            val entry = item.epgEntry ?: EpgEntry(
                -item.channel.id,
                0L,
                if (isNoDataTm || placeholder) "vod_${item.channel.id}" else "noepg_${item.channel.id}",
                0L,
                0L,
                item.channel.displayName?.takeUnless { it.isBlank() } ?: item.channel.title,
                item.channel.url
            )

            showChannelDetails(
                entry = entry,
                adjustMinutes = offsetMillis,
                channelName = item.channel.name,
                isStreamInfo = isNoDataTm,
                channel = item.channel,
                isRecording = true,
                isPlaylist = true
            )
        }
        return
    }

    if (binding.detailPanel.isVisible) {
        // A focused detail panel is left unchanged. A hidden panel is cleared instead.
        if (!binding.detailPanel.hasFocus()) {
            val isNoDataTm = isPlaylistLike(item)
            val placeholder = (item.channel.category?.contains("movies", ignoreCase = true) == true) ||
                    (item.channel.category?.contains("vod", ignoreCase = true) == true) ||
                    (item.channel.category?.startsWith("series", ignoreCase = true) == true)

            val entry = item.epgEntry ?: EpgEntry(
                -item.channel.id,
                0L,
                if (isNoDataTm || placeholder) "vod_${item.channel.id}" else "noepg_${item.channel.id}",
                0L,
                0L,
                item.channel.displayName?.takeUnless { it.isBlank() } ?: item.channel.title,
                item.channel.url
            )

            showChannelDetails(
                entry = entry,
                adjustMinutes = offsetMillis,
                channelName = item.channel.name,
                isStreamInfo = isNoDataTm,
                channel = item.channel,
                isRecording = false
            )
        }
    } else {
        clearDetail()
    }
}

@Suppress("KotlinConstantConditions")
fun isPlaylistLike(item: ChannelItem): Boolean {
    // True for vod or series source types, smb, webdav, local, recording, or on-demand channels.
    return item.channel.sourceType?.startsWith("vod") == true || item.channel.sourceType?.startsWith("series") == true ||
            item.channel.sourceType == "series_m3u" || listOf(
        "smb",
        "webdav",
        "local",
        "recording"
    ).contains(item.channel.sourceType) || isOnDemandChannel(item.channel)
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
