package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Startet den fokussierten VOD-Eintrag; fehlt die URL am Kanal, wird sie im Hintergrund aufgelöst.
 */
suspend fun playFocusedItemCoroutine(ch: Channel, ctx: MainActivity, item: ChannelItem, isVod: Boolean) {
    // A non-blank plot serves as the stream URL; only otherwise is it resolved on IO.
    val resolvedUrl = ch.plot?.takeIf { !it.isBlank() }
        ?: withContext(Dispatchers.IO, ResolveStreamUrlCoroutine(ch, null, ctx)) as String?
    if (!resolvedUrl.isNullOrBlank() && ch.plot.isNullOrBlank()) {
        // Only a freshly resolved URL is saved, so an existing plot is never overwritten.
        val vmEpg = ctx.viewModel
        vmEpg.savePlot(ch.id, ch.group, resolvedUrl)
    }
    // Ohne vorhandenen EPG-Eintrag wird ein Platzhalter-Eintrag für den VOD-Kanal erzeugt
    val playEntry = item.currentEpg ?: EpgEntry(
        id             = -ch.id,
        channelId      = 0L,
        programId      = "vod_${ch.id}",
        startTimestamp = 0L,
        stopTimestamp  = 0L,
        title          = ch.customName?.takeIf { !it.isBlank() } ?: ch.name,
        description    = resolvedUrl
    )
    val openDetail = ctx.detailController
    // Items that are not VOD open as tunnel playlists.
    openDetail.open(
        playEntry, 0L, ch.title,
        true,
        ch,
        isTunnelPlaylist = !isVod
    )
    // Fokus auf Play-Button setzen
    val detailBinding = ctx.binding
    // Focus is requested only after the detail view is opened.
    detailBinding.playButton.requestFocus()
}
