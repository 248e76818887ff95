package unnamed

import com.drasatix.player.R

private fun FileBrowserHelper.showBackupSaveResult(fileName: String, successPath: String) {
    // An empty path marks a failed save, shown without detail.
    if (successPath.isNotEmpty()) {
        context.showToast(context.getString(R.string.backup_saved_success, fileName) + " (" + successPath + ")")
    } else {
        context.showToast(context.getString(R.string.backup_failed, ""))
    }
}
