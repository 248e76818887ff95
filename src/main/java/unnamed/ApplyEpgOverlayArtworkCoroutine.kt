package unnamed

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun EpgOverlayController.applyEpgOverlayArtwork(
    currentProgram: EpgEntry?, resolvedIconUrl: String?,
    myGeneration: Long, ivBgPreview: ImageView, tryPixelCopy: () -> Unit,
    offsetMillis: Long, channel: Channel, offsetHoursForBg: Int,
    ivFullEpgLogo: ImageView, reveal: Runnable
) {
    // Program artwork first, then the icon URL, otherwise resolve it on the IO dispatcher
    val finalXmlArtwork: String? = currentProgram?.imageUrl?.takeIf { it.isNotEmpty() } ?: resolvedIconUrl
        ?: withContext(Dispatchers.IO) { resolveXmlArtwork(currentProgram, offsetMillis, channel, offsetHoursForBg) }
    // The generation changed while the artwork was being resolved, so this result is stale and
    // dropped.
    if (myGeneration != generation) return
    // Nothing is drawn if the background container is no longer visible.
    if (binding.bgContainer.visibility != View.VISIBLE) {
        return
    }

    if (DebugLog.isActive()) {
        val renderPath = if (finalXmlArtwork != null) "XML-Pfad" else "PixelCopy/Logo-Pfad"
        DebugLog.log('D', "DASH_DEBUG_ICON", "[Overlay-BG-DECIDE] channel='${channel.name}' finalXmlArtwork='${finalXmlArtwork ?: "(null)"}' → $renderPath")
    }

    // An empty string from resolvedIconUrl or resolveXmlArtwork also falls back to tryPixelCopy.
    if (finalXmlArtwork != null && finalXmlArtwork.isNotEmpty()) {
        // The same ImageScale value serves as both placeholder and disk cache policy, chosen by
        // the artwork cache setting.
        val gravity = if (settings.isArtworkCacheEnabled()) {
            ImageScale.ENABLED
        } else {
            ImageScale.DISABLED
        }
        // tryPixelCopy fills both callback slots of ArtworkLoadCallback.
        ivBgPreview.context.imageLoader.enqueue(ImageRequestBuilder(ivBgPreview.context).data(finalXmlArtwork).setTarget(ivBgPreview).placeholder(gravity).diskCachePolicy(gravity).precision(ImageOptions).allowConversion(true).setSize(Sizing.DEFAULT).listener(ArtworkLoadCallback(tryPixelCopy, tryPixelCopy, myGeneration, this, ivFullEpgLogo, reveal)).build())
    } else {
        tryPixelCopy()
    }
}
