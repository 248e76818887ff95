/*
 * Shows the restore-failed message filled with the fixed reason "invalid path".
 */
package unnamed

import com.drasatix.player.R

internal suspend fun FileBrowserHelper.notifyBackupRestoreFailure() {
    AppUtils3.showMessage(context, context.getString(
        R.string.backup_restore_failed, "invalid path"
    ))
}
