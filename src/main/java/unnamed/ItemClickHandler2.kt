/*
 * After waiting the activity's defaultDuration, shows details for a clicked list item by branching
 * on the channel's manifestType. VOD, series and recording items get an EpgEntry built here (or,
 * for recordings, the item's own entry), which goes to EpgDetailController.renderEntry. Any other
 * item goes to the repository's requestDetailLoad instead. For series, the view model is also
 * asked to mark the channel unless it is already active or tracked.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.delay

suspend fun itemClickHandler2(item: ChannelItem, activity: MainActivity) {
    delay(activity.defaultDuration)
    // These are case-sensitive substring checks, so "vod" and "series" must be lowercase. A
    // manifestType containing both counts as VOD. A null manifestType matches nothing and falls
    // through to requestDetailLoad.
    val isVod = item.channel.manifestType?.contains("vod", ignoreCase = false) == true
    val isSeries = item.channel.manifestType?.contains("series", ignoreCase = false) == true
    // Recording needs an exact match, unlike the substring checks above.
    val isRecording = item.channel.manifestType == "recording"

    if (isVod) {
        val vodEntry = EpgEntry(
            id = 1L,
            playlistId = item.channel.playlistId,
            channelId = item.channel.url,
            startTime = 0L,
            endTime = 0L,
            title = item.channel.name,
            description = item.channel.plot ?: "",
        )
        // VOD is the only branch that passes the playlist timeshift to renderEntry. The series and
        // recording branches pass 0.
        EpgDetailController.renderEntry(
            activity.epgRepository,
            vodEntry,
            activity.playlistTimeshiftMs,
            item.channel.logoUrl,
            true,
            item.channel,
        )
    } else if (isSeries) {
        // Negating the channel id makes the synthetic id negative for positive channel ids. A null
        // or blank customName falls back to the channel name.
        val syntheticEntry = EpgEntry(
            id = -item.channel.id,
            playlistId = item.channel.playlistId,
            channelId = "series_${item.channel.id}",
            startTime = 0L,
            endTime = 0L,
            title = item.channel.customName?.takeIf { !it.isBlank() } ?: item.channel.name,
            description = item.channel.plot ?: "",
        )
        EpgDetailController.renderEntry(
            activity.epgRepository,
            syntheticEntry,
            0L,
            item.channel.logoUrl,
            true,
            item.channel,
        )

        val ch = item.channel
        val seriesId = ch.id
        val vm = activity.viewModel
        val activeId = vm.activeId
        val activeUrl = vm.activeUrl
        // A positive id equal to activeId counts as active. Otherwise a non-blank activeUrl is
        // compared with the channel URL, and with neither the series counts as inactive. For
        // example, activeId 5 and channel id 5 give true without looking at URLs.
        val alreadyActive = if (activeId == seriesId && seriesId > 0L) {
            true
        } else if (!activeUrl.isNullOrBlank()) {
            activeUrl == ch.url
        } else {
            false
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_SEARCH_CLICK",
                StringBuilder("🎯 HW-SERIES-LOAD ch='").append(ch.name)
                    .append("' id=").append(seriesId)
                    .append(" url='").append(ch.url)
                    .append("' activeId=").append(activeId)
                    .append(" activeUrl='").append(activeUrl)
                    .append("' → alreadyActive=").append(alreadyActive)
                    .toString()
            )
        }
        // The channel is marked only when the series is neither active nor already tracked, so
        // repeated clicks don't mark it again.
        if (!alreadyActive && !vm.isTracked(seriesId)) {
            // Whole hours of the playlist's timeshift, e.g. a playlistTimeshiftMs of 7200000 gives 2.
            val hourMillis = (activity.playlistTimeshiftMs / 3600000L).toInt()
            vm.markChannel(hourMillis, ch)
        }
    } else if (isRecording) {
        // An EpgEntry already on the item is used as it is. Otherwise a synthetic entry is built
        // with playlistId 0 and the plot passed without an empty-string fallback.
        val recEntry = item.epgEntry ?: EpgEntry(
            id = -item.channel.id,
            playlistId = 0L,
            channelId = "recording_${item.channel.id}",
            startTime = 0L,
            endTime = 0L,
            title = item.channel.customName?.takeIf { !it.isBlank() } ?: item.channel.name,
            description = item.channel.plot,
        )
        // This is the only branch that passes false as the fifth renderEntry argument.
        EpgDetailController.renderEntry(
            activity.epgRepository,
            recEntry,
            0L,
            item.channel.logoUrl,
            false,
            item.channel,
        )
    } else {
        activity.epgRepository.requestDetailLoad(item)
    }
}
