package unnamed

import kotlinx.coroutines.delay

/**
 * Wartet die Zeitspanne (mindestens 500 ms) ab und zieht danach
 * ggf. einen ausstehenden Speichervorgang nach (Pending Save).
 */
internal suspend fun EpgBinaryCache.throttledSaveCheck(remainingDelay: Long) {
    try {
        // Example: 120 ms remaining still waits 500 ms.
        delay(remainingDelay.coerceAtLeast(500L))
    } finally {
        // Cleared even when the wait is cancelled, so a new check can be scheduled; a cancelled
        // wait skips the pending save.
        saveScheduled = false
    }

    if (savePending) {
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_EPG_V2",
                "[V2] scheduleThrottledSaveCheck: Pending-Save nachgezogen"
            )
        }
        saveAsync(false)
    }
}
