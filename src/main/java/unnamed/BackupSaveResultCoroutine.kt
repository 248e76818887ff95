/*
 * Reports a backup save by toast, treating a non-empty path as success and an empty path as
 * failure.
 */
package unnamed

import com.drasatix.player.R

internal fun FileBrowserHelper.showBackupSaveResult(fileName: String, successPath: String) {
    if (successPath.isNotEmpty()) {
        ToastUtils.showToast(context, context.getString(R.string.backup_saved_success, fileName) + " (" + successPath + ")")
    } else {
        ToastUtils.showToast(context, context.getString(R.string.backup_failed, ""))
    }
}
