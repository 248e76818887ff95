/*
 * Shows a toast on the helper's context with the backup-saved success string, formatted with the
 * fixed argument "USB".
 */
package unnamed

import com.drasatix.player.R

internal class BackupSavedToastCoroutine(
    private val backupManager: FileBrowserHelper,
) {
    suspend fun run() {
        ToastUtils.show(
            backupManager.context,
            backupManager.context.getString(R.string.backup_saved_success, "USB"),
        )
    }
}
