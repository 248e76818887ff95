/*
 * Builds an EpgEntry for a series episode and hands it to the activity's EPG repository. When no
 * episode is focused, it falls back to channel data. The description is settled first, possibly
 * with a lookup on Dispatchers.IO. Then the id, source playlist, key and title are chosen. Last,
 * the entry is rendered and focus moves to the detail scroll view.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Baut für eine Serien-Episode einen `EpgEntry` und zeigt ihn im EPG-Detailbereich an.
 * Fehlt der Episoden-Text, wird der Plot des Kanals verwendet oder nachgeladen.
 */
internal class PlaySeriesEpisode(
    private val channel: Channel,
    private val focusedEpisode: EpgEntry?,
    private val activity: MainActivity
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Blank text counts as missing here, so "  " falls through to the fallbacks just like
        // null.
        var episodeDesc: String? = focusedEpisode?.description?.takeIf { !it.isBlank() }
        var episodeTitle: String? = focusedEpisode?.title?.takeIf { !it.isBlank() }

        if (episodeDesc == null) {
            episodeDesc = channel.plot?.takeIf { !it.isBlank() }
            if (episodeDesc == null) {
                // This is the last resort after the episode and the channel plot. The result is
                // written back through the view model only if it is non-blank and the channel
                // still has no usable plot.
                episodeDesc = withContext(Dispatchers.IO) { activity.lookupSelectedChannelPlot(channel) }
                if (episodeDesc != null && !episodeDesc.isBlank() && channel.plot.let { it == null || it.isBlank() }) {
                    activity.viewModel?.updatePlot(channel.id, channel.group, episodeDesc)
                }
            }
        }

        // Without a focused episode the id is the negated channel id, e.g. channel 42 gives -42.
        val episodeId = focusedEpisode?.id ?: -channel.id.toLong()
        val episodeSourcePl = focusedEpisode?.sourcePlaylistId ?: 0L
        val plot = focusedEpisode?.channelEpgId
            ?: HashUtils.buildKey(
                "series_", channel.id,
            )
        // The title order is: non-blank episode title, then non-blank customName, then the raw
        // channel name.
        val title = episodeTitle ?: (
            channel.customName?.takeIf { !it.isBlank() }
                ?: channel.name
        )
        val epgEntry = EpgEntry(
            episodeId,
            episodeSourcePl,
            plot,
            0L,
            0L,
            title,
            episodeDesc,
        )
        // Because of the safe call, nothing is rendered when epgRepository is null, but the focus
        // request below still runs.
        activity.epgRepository?.renderEntry(
            epgEntry,
            0L,
            channel.logoUrl,
            true,
            channel,
        )
        activity.binding?.epgDetailScroll?.requestFocus()
    }
}
