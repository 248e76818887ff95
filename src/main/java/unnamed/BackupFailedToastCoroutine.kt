/*
 * Shows a toast saying a backup failed. The backup_failed string resource is filled with the
 * error's localized message, and the toast uses the context held by the helper.
 */
package unnamed

import android.content.Context
import com.drasatix.player.R

class BackupFailedToastCoroutine (
    private val backupManager: FileBrowserHelper,
    private val error: Throwable
) {
    suspend fun run() {
        val context: Context = backupManager.context
                ToastUtils.show(
                    context, context.getString(
                        R.string.backup_failed,
                        error.localizedMessage
                    )
                )
    }
}
