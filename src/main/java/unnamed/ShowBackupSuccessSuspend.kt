/*
 * Shows a toast with the backup-saved message, formatted with the label SMB.
 */
package unnamed

import android.content.Context
import com.drasatix.player.R

internal suspend fun showBackupSuccessSuspend(context: Context) {
    ToastUtils.show(
        context,
        context.getString(R.string.backup_saved_success, "SMB")
    )
}
