package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the preview stream of a Stalker channel and hands the result
 * (or null if resolving threw) to the controller on the main thread.
 */
internal class PreviewLoadJob(
    private val controller: PreviewPlayerController,
    private val channel: Channel
) {
    suspend fun run() {
        // Any Throwable becomes null, so finalizePreviewURL is always called, on the main thread.
        val resolved = try {
            PreviewPlayerController.resolveStalker(controller, channel)
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) SupportLogger.log('W',
                "DASH_DEBUG_PREVIEW", "[loadPreview] Stalker-Resolve geworfen: ${e.message}")
            null
        }
        withContext(Dispatchers.Main) { controller.finalizePreviewURL(channel, resolved) }
    }
}
