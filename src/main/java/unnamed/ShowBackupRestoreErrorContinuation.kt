/*
 * Shows a toast with the restore-failure string, with the error's localized message passed through
 * stripCredentials first.
 */
package unnamed

import com.drasatix.player.R

internal suspend fun showBackupRestoreError(backupManager: FileBrowserHelper, e: Throwable) {
    ToastUtils.showToast(backupManager.context, backupManager.context.getString(R.string.backup_restore_failed, backupManager.stripCredentials(e.localizedMessage)))
}
