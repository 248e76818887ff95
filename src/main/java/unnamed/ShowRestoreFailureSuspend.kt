/*
 * Shows a restore-failed toast with the exception's localized message, after the helper strips
 * credentials from it.
 */
package unnamed

import android.content.Context
import com.drasatix.player.R

private suspend fun showRestoreFailureSuspend(
    helper: FileBrowserHelper,
    context: Context,
    e: Throwable
) {
    val errorMsg = helper.stripCredentials(e.localizedMessage)
    ToastUtils.show(
        context,
        context.getString(R.string.backup_restore_failed, errorMsg)
    )
}
