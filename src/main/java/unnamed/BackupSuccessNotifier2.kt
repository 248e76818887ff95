/*
 * Shows a toast through the helper's context with the backup-saved string, filling its argument
 * with WebDAV.
 */
package unnamed

import com.drasatix.player.R

/**
 * Reports a successful backup to WebDAV.
 */
suspend fun notifyBackupSuccess(manager: FileBrowserHelper) {
    val context = manager.context
    AppUtils3.showToast(
        context,
        context.getString(
            R.string.backup_saved_success,
            "WebDAV",
        ),
    )
}
