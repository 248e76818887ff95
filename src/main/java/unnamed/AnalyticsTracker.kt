package unnamed

import android.widget.ImageView
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size

/**
 * Logo-as-background of the full EPG (EpgOverlayController.showFullEpg), used when no artwork and
 * no capture is available: the channel logo is loaded into the background view; [reveal] runs
 * when the load ends either way, or at once without a logo.
 */
class AnalyticsTracker(
    private val channel: Channel,
    private val controller: EpgOverlayController,
    private val ivBgPreview: ImageView,
    private val reveal: Runnable,
    private val ivFullEpgLogo: ImageView
) : () -> Unit {
    override fun invoke() {
        val logoUrl = channel.logoUrl
        if (logoUrl.isNullOrEmpty()) {
            reveal.run()
            return
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_ICON", "[FULLEPG-BG] Logo-als-BG: '$logoUrl'")
        }
        val policy = if (controller.settings.isLogoCacheEnabled()) CachePolicy.ENABLED else CachePolicy.DISABLED
        val request = ImageRequest.Builder(ivBgPreview.context)
            .data(logoUrl)
            .target(ivBgPreview)
            .memoryCachePolicy(policy)
            .diskCachePolicy(policy)
            .size(Size.ORIGINAL)
            .listener(
                onCancel = { reveal.run() },
                onError = { _, _ -> reveal.run() },
                onSuccess = { _, _ -> reveal.run() }
            )
            .build()
        ivBgPreview.context.imageLoader.enqueue(request)
    }
}
