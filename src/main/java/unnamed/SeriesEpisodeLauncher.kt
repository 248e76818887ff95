/*
 * Builds the Channel to play for a series episode or a VOD entry and starts playback. Episodes
 * with a positive start are loaded from storage on IO. Otherwise a Channel is built from the
 * entry, and any blank episode fields are filled from the parent. The series name is stored per
 * URL before the pane switch and playback.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Zentrale Logik zum Abspielen einer Serienfolge bzw. eines VOD-Eintrags.
 *
 *  [cmdUrl] = direkte Stream-URL des Eintrags. */
internal suspend fun MainActivity.launchSeriesEpisode(
    isSeriesEpisode: Boolean,
    entry: EpgEntry,
    parentChannel: Channel?,
    cmdUrl: String
) {
    var playItem: Channel? = null
    // VOD entries, and episodes whose start is 0, go straight to the fallback below.
    if (isSeriesEpisode && entry.start > 0) {
        playItem = withContext(Dispatchers.IO) {
            loadSeriesEpisodeChannel(entry)
        }
    }

    // Parent "Show" and entry "Pilot" give "Show — Pilot". A blank or missing parent name leaves
    // just "Pilot".
    val displayName: String = if (isSeriesEpisode && parentChannel != null && parentChannel.name.isNotBlank()) {
        "${parentChannel.name} \u2014 ${entry.title}"
    } else { entry.title }

    // Fallback, wenn nicht aus der DB geladen
    if (playItem == null) {
        // The fallback uses the parent id or 0, the command URL, and "series_m3u" or "vod" as the
        // stream type. A null group becomes empty.
        playItem = Channel(
            parentChannel?.id ?: 0L,
            entry.sourcePlaylistId,
            displayName,
            group ?: "",
            cmdUrl,
            null, null, null, null, null, null, null, null, null, null, null,
            if (isSeriesEpisode) "series_m3u" else "vod",
            false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L,
            null, null, null, null, null, null, null, null, 0, null, 0L
        )
    }
    // A name that is blank or equals the bare entry title is replaced by the display name, so the
    // parent's name is shown.
    if (isSeriesEpisode && parentChannel != null) {
        // Leere Felder des Eintrags mit den Werten des Elternkanals fuellen
        val effectiveName = playItem.name.takeIf { it.isNotBlank() && it != entry.title } ?: displayName
        val effectivePlot = playItem.plot?.takeIf { it.isNotBlank() } ?: parentChannel.plot
        val effectiveLogoUrl = playItem.logoUrl?.takeIf { it.isNotBlank() } ?: parentChannel.logoUrl
        val effectiveCustomLogoUrl = playItem.customLogoUrl?.takeIf { it.isNotBlank() } ?: parentChannel.customLogoUrl
        playItem = playItem.copy(
            name = effectiveName,
            plot = effectivePlot,
            logoUrl = effectiveLogoUrl,
            customLogoUrl = effectiveCustomLogoUrl
        )
    }

    if (isSeriesEpisode) {
        // Stored under "<cmdUrl>_series_name", and left empty when there is no parent.
        getSharedPreferences("series_tracking", android.content.Context.MODE_PRIVATE)
            .edit().putString("${cmdUrl}_series_name", parentChannel?.name ?: "").apply()
    }
    paneController.showPane2(1, false)
    streamManager.playItem(playItem, false, false, true)
}
