/*
 * Shows a toast with the rec_error_drm string in the recording manager's activity.
 */
package unnamed

import com.drasatix.player.R

class RecordingDrmErrorToast(private val recordingManager: RecordingManager) {
    suspend fun run() {
        val context = recordingManager.activity
        ToastUtils.showToast(context, context.getString(R.string.rec_error_drm))
    }
}
