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
        ?: withContext(Dispatchers.IO) { ctx.lookupSelectedChannelPlot(ch) }
    if (!resolvedUrl.isNullOrBlank() && ch.plot.isNullOrBlank()) {
        // Only a freshly resolved URL is saved, so an existing plot is never overwritten.
        val vmEpg = ctx.viewModel
        vmEpg.updatePlot(ch.id, ch.group, resolvedUrl)
    }
    // Ohne vorhandenen EPG-Eintrag wird ein Platzhalter-Eintrag für den VOD-Kanal erzeugt
    val playEntry = item.epgEntry ?: EpgEntry(
        -ch.id,
        0L,
        "vod_${ch.id}",
        0L,
        0L,
        ch.customName?.takeIf { !it.isBlank() } ?: ch.name,
        resolvedUrl
    )
    val openDetail = ctx.detailController
    // Items that are not VOD force the render.
    openDetail.renderEntry(
        playEntry, 0L, ch.logoUrl,
        true,
        ch,
        force = !isVod
    )
    // Fokus auf die Detailansicht setzen
    val detailBinding = ctx.binding
    // Focus is requested only after the detail view is opened.
    detailBinding.epgDetailScroll.requestFocus()
}
