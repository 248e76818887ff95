package unnamed

import android.graphics.Bitmap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Startet die Vorschaubild-Aufnahme für einen einzelnen Kanal und wartet auf deren Ergebnis.
 */
class CapturePreviewJob(
    private val channel: Channel,
    private val previewCapture: BackgroundPreviewCapture
) {
    // Wartet auf den Callback der Aufnahme; wirft capture() selbst, wird null geliefert.
    suspend fun run(): Bitmap? {
        // Nur den Teil vor "|||" als URL verwenden.
        val url = channel.url.substringBefore("|||", channel.url)
        val headers = channel.customHeaders

        if (SupportLogger.isActive())
            // URL and headers are cut to 120 and 60 characters to keep log lines short.
            SupportLogger.log('D', "DASH_DEBUG_THUMB", "[Capture] previewCapture.capture() → url=${url.take(120)}, headers=${headers?.take(60)}, isBusy=${previewCapture.isBusy}")

        return suspendCancellableCoroutine { cont ->
            try {
                // The isActive check drops callbacks arriving after cancellation or a second time,
                // since resuming twice throws.
                previewCapture.capture(url, true, headers) { bitmap ->
                    if (cont.isActive) cont.resume(bitmap)
                }
            } catch (e: Throwable) {
                // Debug-Stack-Trace: Aufnahme-Fehler mit vollständiger Ausnahmeverfolgung
                if (SupportLogger.isActive())
                    SupportLogger.log('E', "DASH_DEBUG_THUMB", "[Capture] capture() threw: ${e.message}\n${android.util.Log.getStackTraceString(e)}")
                // If the callback already resumed, this is skipped.
                if (cont.isActive) cont.resume(null)
            }
        }
    }
}
