package unnamed

import android.widget.ImageView
import androidx.media3.ui.PlayerView
import com.drasatix.player.MainActivity

/**
 * Capture path of the full EPG's background (EpgOverlayController.showFullEpg), used when the
 * programme has no artwork. Only a programme airing now, of an unprotected channel, is captured:
 * from the player surface when it is the channel playing, else from its stream URL. The frame goes
 * to PixelCopyResultHandler, which shows it while the overlay still shows the same generation;
 * otherwise, or without a frame, it runs the logo fallback.
 */
class CoroutineTaskBgInfo(
    private val serverOffset: Long,
    private val activity: MainActivity?,
    private val channel: Channel,
    private val program: EpgEntry?,
    private val capture: BackgroundPreviewCapture?,
    private val playerView: PlayerView,
    private val forceL1: Boolean,
    private val logoFallback: AnalyticsTracker,
    private val generation: Long,
    private val controller: EpgOverlayController,
    private val ivBgPreview: ImageView,
    private val ivFullEpgLogo: ImageView,
    private val reveal: TaskRunnable
) : () -> Unit {
    override fun invoke() {
        // Programme times are on the server's clock.
        val now = System.currentTimeMillis() - serverOffset
        val airing = program != null && program.start <= now && program.end > now
        val capture = this.capture
        if (!airing || capture == null || forceL1 || channel.url.isNullOrEmpty()) {
            logoFallback()
            return
        }
        val onBitmap = PixelCopyResultHandler(controller, generation, ivBgPreview, ivFullEpgLogo, reveal, logoFallback)
        if (activity?.currentChannel?.id == channel.id) {
            capture.captureFromSurface(playerView, channel.url, onBitmap)
        } else {
            capture.capture(channel.url, false, channel.customHeaders, onBitmap)
        }
    }
}
