/*
 * Shows a toast reporting a failed backup restore, with the error's localized message filled into
 * its string resource.
 */
package unnamed

import android.content.Context
import com.drasatix.player.R

class RestoreFailedToastCoroutine(
	private val backupManager: FileBrowserHelper,
	private val error: Throwable  // captured: e
) {
	suspend fun run() {
		val context: Context = backupManager.context
		ToastUtils.show(
			context,
			context.getString(R.string.backup_restore_failed, error.localizedMessage)
		)
	}
}
