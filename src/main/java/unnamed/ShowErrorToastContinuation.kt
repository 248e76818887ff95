/*
 * Maps a recording error to a toast by its exact message text. The two configuration errors get
 * dedicated messages, and anything else gets a generic one.
 */
package unnamed

import com.drasatix.player.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ShowErrorToastContinuation(
    private val error: Exception,
    private val recordingManager: RecordingManager,
    private val task: RecordingTask
) {
    operator fun invoke(scope: CoroutineScope) {
        val ctx = recordingManager.activity
        val errorMsg = error.message
        when (errorMsg) {
            "SMB_CONFIG_ERROR" -> {
                ToastUtils.show(
                    ctx,
                    ctx.getString(R.string.rec_error_smb_config)
                )
            }

            "WEBDAV_CONFIG_ERROR" -> {
                ToastUtils.show(
                    ctx,
                    ctx.getString(R.string.rec_target_warning)
                )
            }

            else -> {
                // The generic toast is skipped when the scope is cancelled or the user stopped the
                // recording, so a deliberate stop shows no error, while configuration errors show
                // regardless.
                if (scope.isActive && !task.isUserStopped) {
                    ToastUtils.show(
                        ctx,
                        ctx.getString(R.string.rec_toast_error)
                    )
                }
            }
        }
    }
}
