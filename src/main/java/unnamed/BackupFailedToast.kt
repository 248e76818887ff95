/*
 * Shows a toast with the backup_failed string formatted with the error's localized message.
 */
package unnamed

import com.drasatix.player.R

internal class BackupFailedToast(private val backupManager: FileBrowserHelper, private val error: Throwable) {
    suspend fun run() {
        val context = backupManager.context
        ToastUtils.showToast(context, context.getString(R.string.backup_failed, error.localizedMessage))
    }
}
