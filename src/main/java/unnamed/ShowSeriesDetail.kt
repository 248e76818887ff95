package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.showSeriesDetail(ch: Channel) {
    // Use the channel's plot if present, otherwise load it in the background.
    val resolvedPlot = ch.plot?.takeIf { it.isNotBlank() } ?: withContext(Dispatchers.IO) { loadSeriesPlot(ch) }
    // Persist a freshly loaded plot back to the channel.
    if (!resolvedPlot.isNullOrBlank() && ch.plot.isNullOrBlank()) {
        viewModel.updateChannelEpg(ch.id, ch.group, resolvedPlot)
    }
    // The entry is built from the channel itself: negated channel id, zero start and end, and no
    // source playlist.
    val entry = EpgEntry(
        id       = -ch.id,
        sourcePlaylistId = 0L,
        channelEpgId = "series_${ch.id}",
        start    = 0L,
        end      = 0L,
        title    = ch.customName?.takeIf { it.isNotBlank() } ?: ch.name,
        description = resolvedPlot,
    )
    // Detail opens at position zero, with the channel logo as artwork.
    epgRepository.renderEntry(entry, seekToMs = 0L, artworkUrl = ch.logoUrl, reminderAvailable = true, channel = ch)
    binding.epgDetailScroll.requestFocus()
}
