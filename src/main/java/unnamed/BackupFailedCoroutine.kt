/*
 * Shows the backup-failed toast with the fixed "invalid path" detail on whatever dispatcher runs
 * this coroutine, then completes with Unit.
 */
package unnamed

import com.drasatix.player.R
import kotlinx.coroutines.CoroutineScope

class BackupFailedCoroutine(private val helper: FileBrowserHelper) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        val ctx = helper.context
        val errorText = "invalid path"
        ToastUtils.showToast(ctx, ctx.getString(R.string.backup_failed, errorText))
        return Unit
    }
}
