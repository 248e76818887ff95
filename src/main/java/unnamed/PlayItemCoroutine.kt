/*
 * After a short settle delay, fills the detail pane for a channel item. Recordings render their
 * own EPG entry or a synthetic one. Live channels during a pane-6 restore render the program at
 * the timeshifted time. Other live channels go to requestDetailLoad. VOD items fetch a missing
 * plot on IO, store it in the view model and render a synthetic entry. Each path ends by calling
 * into epgRepository on the caller's dispatcher, and activity.paneController and epgRepository
 * must be non-null.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PlayItemCoroutine(
    private val isVod: Boolean,
    private val isSeries: Boolean,
    private val isRecording: Boolean,
    private val activity: MainActivity,
    private val isClearKeyMpdVod: Boolean,
    private val item: ChannelItem
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        val pc = activity.paneController!!
        // VOD, series and recordings wait a fixed 400 ms; live items wait the activity's default
        // duration.
        var delayMs = if (isVod || isSeries || isRecording) 400L else activity.getDefaultDuration()
        // On pane 4 the wait is at least 350 ms: a default of 200 becomes 350, while 400 stays
        // 400.
        if (pc.currentPane == 4) delayMs = maxOf(delayMs, 350L)
        delay(delayMs)

        if (!isVod) {
            // --- Aufnahmen: Info aus item.epgEntry oder Fallback ---
            if (isRecording) {
                // The fallback id is the negated channel id, and the title prefers a non-blank
                // customName over name.
                val entry = item.epgEntry ?: EpgEntry(
                    id = -item.channel.id,
                    playlistId = 0,
                    channelId = HashUtils.prefixedId("recording_", item.channel.id),
                    start = 0L, end = 0L,
                    title = item.channel.customName?.takeIf { !StringUtils2.isBlank(it) } ?: item.channel.name,
                    plot = item.channel.plot
                )
                activity.epgRepository!!.renderEntry(
                    entry, 0L, item.channel.logoUrl, false, item.channel
                )
                return Unit
            }

            // While pane 6 is restoring, the current program is looked up at now minus
            // playlistTimeshiftMs.
            if (pc.currentPane == 6 && pc.restorePending) {
                // For example, a timeshift of 3,600,000 ms looks up the program that aired one
                // hour before now.
                val restoredTs = System.currentTimeMillis() - activity.playlistTimeshiftMs
                var entry = item.epgEntry ?: EpgCacheStore.getCurrentProgramForChannel(item.channel, restoredTs)

                // With no cached program, a placeholder with a "live_"-prefixed channel id and an
                // empty plot is shown instead.
                if (entry == null) {
                    entry = EpgEntry(-item.channel.id,
                        0,
                        HashUtils.prefixedId("live_", item.channel.id),
                        0L, 0L,
                        item.channel.customName?.takeIf { !StringUtils2.isBlank(it) }
                            ?: item.channel.name, "")
                }
                activity.epgRepository!!.renderEntry(
                    entry, activity.playlistTimeshiftMs, item.channel.logoUrl, false, item.channel,
                    isRecording = false
                )
                return Unit
            }

            // --- Live-Kanaele: delegiere an EpgRepository ---
            activity.epgRepository!!.requestDetailLoad(item)
            return Unit
        }

        // --- VOD: Plot ggf. nachladen ---
        var detailPlot: String? = item.channel.plot
        // A fetch happens only for a null or blank plot; an existing plot is used as is.
        if (detailPlot == null || StringUtils2.isBlank(detailPlot)) {
            // The loader is invoked directly with the IO scope, and its result is cast to String?.
            detailPlot = withContext(Dispatchers.IO) {
                ItemChannelNameLoader(item, activity)(this)
            } as String?

            val fetchedPlot = detailPlot
            if (fetchedPlot != null && !StringUtils2.isBlank(fetchedPlot)) {
                val currentPlot = item.channel.plot
                // The view model is updated only while the channel still has no plot of its own.
                if (currentPlot == null || StringUtils2.isBlank(currentPlot)) {
                    activity.viewModel!!.updateChannelPlot(item.channel.id, item.channel.group, fetchedPlot)
                }
            }
        }

        // The synthetic VOD entry uses the stream URL as channelId and zero start and end; a
        // failed fetch leaves the plot empty.
        val vodEntry = EpgEntry(
            id = 1L, playlistId = item.channel.playlistId,
            channelId = item.channel.url,
            start = 0L, end = 0L,
            title = item.channel.name,
            plot = detailPlot ?: ""
        )
        // Recalculation is off for ClearKey MPD VOD items and on for all others.
        activity.epgRepository!!.renderEntry(
            vodEntry, activity.playlistTimeshiftMs, item.channel.logoUrl, isVod = true, item.channel,
            shouldRecalculate = !isClearKeyMpdVod
        )
        return Unit
    }
}
