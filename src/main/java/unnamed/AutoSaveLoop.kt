/*
 * Loops forever: it waits 30 seconds, then saves the VOD position on the main dispatcher, and logs
 * any error thrown by the save before continuing.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Auto-Save Position: Speichert VOD-Position alle 30 Sekunden.
 */
suspend fun AutoSaveLoop(playback: PlaybackManager2) {
    while (true) {
        // Cancellation is thrown here, outside the try, which ends the loop.
        delay(30000L)
        try {
            SupportLogger.d("DASH_DEBUG_HISTORY", "[AutoSave] Tick \u2014 calling saveVodPosition()")
            withContext(Dispatchers.Main) { playback.saveVodPosition() }
        } catch (e: Throwable) {
            SupportLogger.w("DASH_DEBUG_HISTORY", "[AutoSave] Tick error: ${e.message}")
        }
    }
}
