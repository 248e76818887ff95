package unnamed

import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope

/**
 * Background of the detail pane for a live programme (EpgDetailController, live branch): runs
 * resolveAndLoadBackgroundIcon for the entry; the capture task is its pixel-copy/logo path and
 * [fallback] the one-time reveal.
 */
class BackgroundLoadCoroutine(
    private val entry: EpgEntry,
    private val resolvedIconUrl: String?,
    private val controller: EpgDetailController,
    private val channelId: Long,
    private val startMs: Long,
    private val bgView: ImageView,
    private val captureTask: BackgroundCaptureTask,
    private val channel: Channel,
    private val fallback: TaggedRunnable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.resolveAndLoadBackgroundIcon(
            entry, resolvedIconUrl, channelId, startMs, bgView,
            { captureTask.invoke() }, channel, fallback
        )
    }
}
