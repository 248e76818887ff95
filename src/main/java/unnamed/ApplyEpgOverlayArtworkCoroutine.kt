package unnamed

import android.view.View
import android.widget.ImageView
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import coil.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EpgOverlayController.applyEpgOverlayArtwork(
    currentProgram: EpgEntry?, resolvedIconUrl: String?,
    myGeneration: Long, ivBgPreview: ImageView, tryPixelCopy: () -> Unit,
    offsetMillis: Long, channel: Channel, offsetHoursForBg: Int,
    ivFullEpgLogo: ImageView, reveal: Runnable
) {
    // Program artwork first, then the icon URL, otherwise resolve it on the IO dispatcher
    val finalXmlArtwork: String? = currentProgram?.iconUrl?.takeIf { it.isNotEmpty() } ?: resolvedIconUrl
        ?: withContext(Dispatchers.IO) { resolveXmlArtwork(currentProgram, offsetMillis, channel, offsetHoursForBg) }
    // The generation changed while the artwork was being resolved, so this result is stale and
    // dropped.
    if (myGeneration != showGeneration) return
    // Nothing is drawn if the full EPG is no longer visible.
    if (binding.fullEpgScroll.visibility != View.VISIBLE) {
        return
    }

    if (DebugLog.isActive()) {
        val renderPath = if (finalXmlArtwork != null) "XML-Pfad" else "PixelCopy/Logo-Pfad"
        DebugLog.log('D', "DASH_DEBUG_ICON", "[Overlay-BG-DECIDE] channel='${channel.name}' finalXmlArtwork='${finalXmlArtwork ?: "(null)"}' → $renderPath")
    }

    // An empty string from resolvedIconUrl or resolveXmlArtwork also falls back to tryPixelCopy.
    if (finalXmlArtwork != null && finalXmlArtwork.isNotEmpty()) {
        // The same CachePolicy value serves as both memory and disk cache policy, chosen by the
        // artwork cache setting.
        val gravity = if (settings.isLogoCacheEnabled()) {
            CachePolicy.ENABLED
        } else {
            CachePolicy.DISABLED
        }
        // tryPixelCopy fills both callback slots of ArtworkLoadCallback.
        ivBgPreview.context.imageLoader.enqueue(ImageRequest.Builder(ivBgPreview.context).data(finalXmlArtwork).target(ivBgPreview).memoryCachePolicy(gravity).diskCachePolicy(gravity).transitionFactory(Transition.Factory.NONE).allowHardware(true).size(Size.ORIGINAL).listener(ArtworkLoadCallback(tryPixelCopy, tryPixelCopy, myGeneration, this, ivFullEpgLogo, reveal)).build())
    } else {
        tryPixelCopy()
    }
}


/**
 * Artwork for the programme shown in the full EPG when it has no icon of its own: the cross-EPG
 * artwork search (as for the detail pane) by time, title, channel and episode. Null without a
 * programme or a match.
 */
private fun resolveXmlArtwork(currentProgram: EpgEntry?, offsetMillis: Long, channel: Channel, offsetHoursForBg: Int): String? {
    val program = currentProgram ?: return null
    return EpgCacheStore.findArtwork(
        program.start, program.end, program.title, program.sourcePlaylistId,
        program.channelEpgId?.takeIf { it.isNotEmpty() }, program.episodeNum?.takeIf { it.isNotEmpty() }, null
    )
}

/**
 * The full EPG's background coroutine (EpgOverlayController.showFullEpg): runs
 * applyEpgOverlayArtwork; [tryPixelCopy] is the capture/logo path, [reveal] the one-time reveal.
 */
class ApplyEpgOverlayArtworkCoroutine(
    private val currentProgram: EpgEntry?,
    private val resolvedIconUrl: String?,
    private val myGeneration: Long,
    private val controller: EpgOverlayController,
    private val ivBgPreview: ImageView,
    private val tryPixelCopy: () -> Unit,
    private val offsetMillis: Long,
    private val channel: Channel,
    private val offsetHoursForBg: Int,
    private val ivFullEpgLogo: ImageView,
    private val reveal: Runnable
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        controller.applyEpgOverlayArtwork(
            currentProgram, resolvedIconUrl, myGeneration, ivBgPreview, tryPixelCopy,
            offsetMillis, channel, offsetHoursForBg, ivFullEpgLogo, reveal
        )
    }
}
