/*
 * Fills the full EPG overlay for one channel with the programme running at adjustedCurrentTime, or
 * with a fallback text when none is found. run looks the programme up on the IO dispatcher and
 * writes its title, time range and description into the controller's binding. It then passes the
 * entry to applyMeta. When currentProgram is null, a found entry also opens the nav overlay
 * through the activity's repository. A missing entry instead selects a no-data text, the plot
 * fallback or an extra lookup.
 */
package unnamed

import com.drasatix.player.R
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date

class EpgProgramUpdater(
    private val controller: EpgOverlayController,
    private val channel: Channel,
    private val offsetMillis: Long,
    private val sdf: SimpleDateFormat,
    private val currentProgram: EpgEntry?,
    private val adjustedCurrentTime: Long,
    private val isVodLikeChannel: Boolean,
    private val channelPlotFallback: String?,
    private val applyMeta: (EpgEntry) -> Unit
) {
    suspend fun run() {
        // Integer division truncates: an offset of 5,400,000 ms (1.5 h) gives 1.
        val durationHours = (offsetMillis / (1000 * 60 * 60)).toInt()
        val epgProgram = withContext(kotlinx.coroutines.Dispatchers.IO) {
            findCurrentProgram(controller, channel, durationHours, adjustedCurrentTime)
        }
        if (epgProgram != null) {
            controller.binding.fullEpgTitleText.text = epgProgram.title
            // Start and end are shifted by offsetMillis before formatting, so the shown range
            // matches the offset used for the lookup.
            val start = sdf.format(Date(epgProgram.start + offsetMillis))
            val end = sdf.format(Date(epgProgram.end + offsetMillis))
            controller.binding.fullEpgTimeText.text = "$start - $end"
            // The description falls back first to the channel plot and then to the no-info string.
            controller.binding.fullEpgDescText.text = epgProgram.description
                ?: channelPlotFallback
                ?: controller.binding.rootLayout.context.getString(R.string.keine_info)
            applyMeta(epgProgram)
            if (currentProgram == null) {
                // runCatching swallows any failure while opening the nav overlay, so the texts
                // already set remain.
                runCatching {
                    val openActivity = controller.findActivity()
                    val repo = openActivity?.epgRepository
                    repo?.showNavOverlay(channel, epgProgram, offsetMillis)
                }
            }
        } else if (currentProgram == null) {
            if (!isVodLikeChannel) {
                controller.binding.fullEpgDescText.text =
                    controller.binding.rootLayout.context.getString(R.string.keine_epg_daten2)
            } else if (channelPlotFallback != null) {
                controller.binding.fullEpgDescText.text = channelPlotFallback
                    ?: controller.binding.rootLayout.context.getString(R.string.keine_epg_daten2)
            } else {
                // Only VoD-like channels without a plot fallback reach this lookup. A null or
                // blank result shows the no-data string.
                val arbitrary = withContext(kotlinx.coroutines.Dispatchers.IO) {
                    ArbitraryLookupCoroutine(controller, channel).run()
                }
                controller.binding.fullEpgDescText.text = arbitrary?.takeUnless { it.isBlank() }
                    ?: controller.binding.rootLayout.context.getString(R.string.keine_epg_daten2)
            }
        }
    }
}
