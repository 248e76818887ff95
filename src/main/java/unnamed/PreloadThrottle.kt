package unnamed

import android.os.SystemClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Spaces out the background preloads (EPG artwork and logos): callers take turns, one at a time,
 * and each turn starts at least MIN_GAP_MS after the previous one, so a preload run does not flood
 * the network or the image loader.
 */
object PreloadThrottle {
    private const val MIN_GAP_MS = 50L

    private val mutex = Mutex()
    private var lastTurnAt = 0L

    suspend fun awaitTurn() {
        mutex.withLock {
            val wait = lastTurnAt + MIN_GAP_MS - SystemClock.elapsedRealtime()
            if (wait > 0) delay(wait)
            lastTurnAt = SystemClock.elapsedRealtime()
        }
    }
}
