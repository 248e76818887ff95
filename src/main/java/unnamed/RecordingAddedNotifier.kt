/*
 * Runs a listener so that any exception it throws stays contained.
 */
package unnamed

import android.util.Log

fun RecordingAddedNotifier(cb: ThunkSupplier) {
        try {
            cb.invoke()
        } catch (t: Throwable) {
            // The failure is logged with its stack trace only when support logging is active.
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'W', "DASH_DEBUG_PVR",
                    "[Registry] onRecordingAdded listener (sync) threw: ${t.message}\n${Log.getStackTraceString(t)}"
                )
            }
        }
    }
