/*
 * Shows a toast with the backup-restore failure text, formatted with the throwable's localized
 * message, using the helper's context.
 */
package unnamed

import android.content.Context
import com.drasatix.player.R

internal class BackupRestoreFailureToast(
    private val helper: FileBrowserHelper,
    private val e: Throwable
) {
    fun invoke() {
        val context: Context = helper.context
        ToastUtils.showToast(context, context.getString(R.string.backup_restore_failed, e.localizedMessage))
    }
}
