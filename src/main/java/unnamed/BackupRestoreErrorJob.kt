/*
 * Shows a long toast saying the backup restore failed, with "invalid path" as the detail, using
 * the helper's context.
 */
package unnamed

import com.drasatix.player.R

internal class BackupRestoreErrorJob(
    private val backupManager: FileBrowserHelper,
) {
    suspend fun run() {
        ToastUtils.showLong(
            backupManager.context,
            backupManager.context.getString(R.string.backup_restore_failed, "invalid path")
        )
    }
}
