/*
 * Shows a backup-failed toast whose message reports an invalid path.
 */
package unnamed

import com.drasatix.player.R

suspend fun BackupInvalidPathToast(helper: FileBrowserHelper)
{
    ToastUtils.show(
        helper.context,
        helper.context.getString(R.string.backup_failed, "invalid path")
    )
}
