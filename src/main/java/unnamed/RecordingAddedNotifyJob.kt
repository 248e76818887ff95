/*
 * Runs the recording-added callback and swallows anything it throws. A warning with the message
 * and stack trace is logged only while debug logging is active.
 */
package unnamed

import android.util.Log

internal class RecordingAddedNotifyJob(
    private val cb: () -> Unit,
) {
    fun run() {
        try {
            cb()
        } catch (t: Throwable) {
            if (DebugLog.isActive()) DebugLog.log(
                'W', "DASH_DEBUG_PVR",
                "[Registry] onRecordingAdded listener threw: ${t.message}" + "\n" + Log.getStackTraceString(
                    t
                )
            )
        }
    }
}
