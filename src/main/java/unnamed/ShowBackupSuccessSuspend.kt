package unnamed

import android.content.Context
import com.drasatix.player.R

private suspend fun showBackupSuccessSuspend(context: Context) {
    // The message always names SMB as the target.
    DialogUtils.ToastUtils.show(
        context,
        context.getString(R.string.backup_saved_success, "SMB")
    )
}
