/*
 * Shows a toast with the backup-failed message, with credentials stripped from the error text.
 */
package unnamed

import com.drasatix.player.R

internal fun backupErrorCoroutine(helper: FileBrowserHelper, e: Throwable) {
    ToastUtils.showToast(helper.context, helper.context.getString(R.string.backup_failed, FileBrowserHelper.stripCredentials(helper, e.localizedMessage)))
}
