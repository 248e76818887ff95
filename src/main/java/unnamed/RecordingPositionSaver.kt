/*
 * Stores a recording's resume position, resetting it to 0 near either end, and refreshes the
 * history group on Main afterwards even when saving fails.
 */
package unnamed

import android.util.Log
import kotlin.jvm.internal.Ref.LongRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaybackManager2.saveRecordingPosition(currentPos: Long, duration: LongRef, recId: Long, nowMs: Long) {
    try {
        // With a duration of 600000, a position of 590000 is at least 585000 and counts as played,
        // so 0 is stored; a position of 4000 also stores 0.
        val playedFully = currentPos > 5000 && duration.element > 0 && currentPos >= (duration.element - 15000)
        if (playedFully || currentPos <= 5000) {
            activity.database.recordingDao().updatePosition(recId, 0L, duration.element, nowMs)
        } else {
            activity.database.recordingDao().updatePosition(recId, currentPos, duration.element, nowMs)
        }
    } catch (e: Exception) {
        if (DebugLog.isActive()) DebugLog.log('E', "History", "Error saving recording position" + "\n" + Log.getStackTraceString(e))
    } finally {
        withContext(Dispatchers.Main) {
            showHistoryGroup(this@saveRecordingPosition)
        }
    }
}
