/*
 * Shows the backup/restore success toast, then queues the callback on the main looper and returns
 * whether the post was accepted.
 */
package unnamed

import android.os.Handler
import android.os.Looper

import com.drasatix.player.R

private fun FileBrowserHelper.notifyBackupSuccess(onSuccess: () -> Unit): Boolean {
    ToastUtils.showToast(context, context.getString(R.string.backup_restore_success))
    return Handler(Looper.getMainLooper()).post { onSuccess() }
}
