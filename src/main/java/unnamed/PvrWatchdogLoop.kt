/*
 * Polls a recordings-disk check and the stored channel count in a coroutine loop, refreshes the
 * dashboard on the main thread when either changes, and lengthens the polling interval during
 * quiet stretches. run first waits up to 10 s for activity initialization, seeds
 * activity.hardwareClass from an initial count, then loops until its Job is cancelled. The
 * interval is 3 s after any change, 15 s after five empty cycles and 60 s after ten.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PvrWatchdogLoop(private val activity: MainActivity) {
    suspend fun run() {
        // When awaitInitialized(10000L) reports false, run returns without ever looping.
        if (!activity.awaitInitialized(10000L)) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_PVR",
                    "[Watchdog] Init-Timeout — Watchdog nicht gestartet")
            }
            return
        }

        val initialCount = queryChannelCount()
        // A failed query (-1) leaves hardwareClass unchanged.
        if (initialCount >= 0) activity.hardwareClass = initialCount

        var intervalMs = 3000L
        // Starting with zero channels jumps to the 15 s tier; the counter then reaches 10 after
        // five more quiet cycles, switching to 60 s.
        var consecutiveEmptyCycles = if (initialCount == 0) 5 else 0
        if (initialCount == 0) intervalMs = 15000L

        while (currentCoroutineContext()[Job]?.isActive == true) {
            val diskSizeBefore = try {
                RecordingControl.pollDiskChanges(activity)
            } catch (e: Exception) { 0 }

            val hardwareCount = queryChannelCount()

            try {
                // A failed query (-1) never counts as a hardware change.
                val hardwareChanged = hardwareCount >= 0 && hardwareCount != activity.hardwareClass

                if (diskSizeBefore > 0 || hardwareChanged) {
                    consecutiveEmptyCycles = 0
                    val newInterval = 3000L
                    if (newInterval != intervalMs) {
                        intervalMs = newInterval
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_PVR",
                                "[Watchdog] ⏩ Aenderung erkannt → Intervall zurueck auf ${intervalMs / 1000}s")
                        }
                    }

                    // Stored before the refresh so the next cycle compares against this count.
                    activity.hardwareClass = hardwareCount

                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_PVR",
                            "[Watchdog] 🔔 Änderung erkannt (disk=$diskSizeBefore, count=$hardwareCount) → UI-Refresh")
                    }
                    withContext(Dispatchers.Main) { activity.dashboardFragment.refreshUi() }
                } else {
                    // Back off the polling interval while nothing changes
                    consecutiveEmptyCycles++
                    val newInterval = when {
                        // Example: counting from 0, the 5th quiet cycle gives 15 s and the 10th
                        // gives 60 s.
                        consecutiveEmptyCycles >= 10 -> 60000L
                        consecutiveEmptyCycles >= 5 -> 15000L
                        else -> 3000L
                    }
                    if (newInterval != intervalMs) {
                        intervalMs = newInterval
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_PVR",
                                "[Watchdog] 😴 $consecutiveEmptyCycles Leer-Zyklen → Intervall auf ${intervalMs / 1000}s hochgedreht")
                        }
                    }
                }
            } catch (e: Exception) {
                // A failed cycle is skipped; the next one retries after the delay
            }

            // delay is cancellable, so cancelling the Job can also end the loop here.
            delay(intervalMs)
        }
    }

    private suspend fun queryChannelCount(): Int {
        return try {
            // Any exception, including a null database hitting !!, yields -1.
            activity.database!!.channelDao().countAll().toInt()
        } catch (e: Exception) {
            -1
        }
    }
}
