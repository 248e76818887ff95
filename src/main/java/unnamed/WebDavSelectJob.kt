/*
 * Lists the given WebDAV files by name in a selection dialog. When one is picked, it launches an
 * IO coroutine that loads it through manager.loadWebDavFile with the base URL, credentials and
 * success callback. An empty list only shows a toast.
 */
package unnamed

import com.drasatix.player.R
import java.util.ArrayList
import kotlinx.coroutines.launch

class WebDavSelectJob(
        private val jsonFiles: List<WebDavFile>,
        private val manager: FileBrowserHelper,
        private val cleanBase: String,
        private val user: String,
        private val pass: String,
        private val onSuccess: SuccessCallback
) {
    suspend fun run() {
        if (jsonFiles.isEmpty()) {
            ToastUtils.show(manager.context, manager.context.getString(R.string.backup_no_webdav_found))
            return
        }

        // Dialog rows keep this list's order unchanged, so the picked index maps directly back to
        // a file.
        val sortedFiles = jsonFiles

        val fileNames = ArrayList(sortedFiles.map { it.name })

        val title = manager.context.getString(R.string.backup_select_webdav_title)

        FileBrowserHelper.showFileListDialog(
                manager,
                title,
                fileNames,
                // The picked index is loaded and restored on IO (loadWebDavFile).
                object : ValueFunction {
                    override fun invoke(p0: Any?): Any {
                        val file = sortedFiles[p0 as Int]
                        MathUtils2.createScope(IoDispatcher.IO).launch { manager.loadWebDavFile(file, cleanBase, user, pass, onSuccess) }
                        return UnitValue.INSTANCE
                    }
                }
        )
    }
}
