/*
 * Toasts a backup or restore failure with the exception's localized message.
 */
package unnamed

import com.drasatix.player.R

suspend fun showBackupFailure(helper: FileBrowserHelper, e: Throwable) {
    val appContext = helper.context
    AppUtils3.showToast(appContext, appContext.getString(R.string.backup_restore_failed, e.localizedMessage))
}
