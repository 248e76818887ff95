/*
 * Waits briefly, then shows details for a channel item according to its manifest type. VOD, series
 * and recording items render a built or stored EpgEntry directly. Any other item goes to
 * requestDetailLoad.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.delay

suspend fun playItem(item: ChannelItem, activity: MainActivity) {
    val playlistType = item.channel.manifestType
    val isVod = playlistType?.contains("vod", false) ?: false
    val isSeries = playlistType?.contains("series", false) ?: false
    val isRecording = playlistType == "recording"
    // VOD, series and recording items wait a fixed 400 ms, while others use the activity's default
    // duration.
    val baseDelay = if (isVod || isSeries || isRecording) 400L else activity.getDefaultDuration()
    // On pane 4 the wait is at least 350 ms, so a default of 200 becomes 350 and 400 stays 400.
    val safeDelay = if (activity.paneController.currentPane == 4) maxOf(baseDelay, 350L) else baseDelay
    delay(safeDelay)
    val epgDetailController = activity.epgRepository
    if (isVod) {
        val vodChannel = item.channel
        val startTime = vodChannel.plot
        val vodEpg = EpgEntry(1L, vodChannel.playlistId, vodChannel.url, 0L, 0L, vodChannel.name, if (startTime != null) startTime else "")
        epgDetailController.renderEntry(vodEpg, activity.playlistTimeshiftMs, vodChannel.logoUrl, true, vodChannel)
        return
    }
    if (isSeries) {
        val seriesChannel = item.channel
        val channelName = seriesChannel.id
        val elvisResult = seriesChannel.customName
        val seriesFallback = if (elvisResult != null) {
            if (elvisResult.isBlank()) null else elvisResult
        } else null
        val displayName = seriesFallback ?: seriesChannel.name
        val seriesStartTime = seriesChannel.plot
        // For channel id 42 the entry starts with -42 and "series_42". A null or blank custom name
        // falls back to the channel name.
        val seriesEpg = EpgEntry(-channelName, seriesChannel.playlistId, "series_$channelName", 0L, 0L, displayName, if (seriesStartTime != null) seriesStartTime else "")
        epgDetailController.renderEntry(seriesEpg, 0L, seriesChannel.logoUrl, true, seriesChannel)
        return
    }
    if (isRecording) {
        // A stored EPG entry is used if present. Otherwise one is built like the series entry,
        // with 0 in the playlist-id slot and a "recording_" key.
        val recordingEpg = item.epgEntry ?: run {
            val channelName = item.channel.id
            val elvisResult = item.channel.customName
            val seriesFallback = if (elvisResult != null) {
                if (elvisResult.isBlank()) null else elvisResult
            } else null
            val displayName = seriesFallback ?: item.channel.name
            EpgEntry(-channelName, 0L, "recording_$channelName", 0L, 0L, displayName, item.channel.plot)
        }
        epgDetailController.renderEntry(recordingEpg, 0L, item.channel.logoUrl, false, item.channel)
        return
    }
    epgDetailController.requestDetailLoad(item)
}
