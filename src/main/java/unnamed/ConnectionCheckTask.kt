/*
 * Waits up to ten seconds for the activity to initialize, then shows a connection warning on the
 * main thread if artwork work is pending. Any exception is silently swallowed.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun connectionCheckTask(activity: MainActivity) {
    try {
        if (!activity.awaitInitialized(10000L)) return
        val currentTime = System.currentTimeMillis()
        // Throttling: with the last activity at 0 ms, a check at 1500 ms is skipped, while one at
        // 2500 ms runs and resets the timestamp to 2500.
        if (currentTime - activity.lastActivityMillis > 2000L) {
            activity.lastActivityMillis = currentTime
            val pending = ArtworkRepository.countPending(activity)
            if (pending > 0) {
                withContext(Dispatchers.Main) {
                    NetworkManager.showConnectionWarning(activity)
                }
            }
        }
    } catch (e: Exception) {
    }
}
