/*
 * Builds backup data from the helper's refreshed file list, encrypts its string form and writes
 * the UTF-8 bytes to the given URI. It then switches to the main dispatcher to show either a
 * success toast or a failure toast.
 */
package unnamed

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun backupToUriTask(helper: FileBrowserHelper, uri: Uri) {
    try {
        if (SupportLogger.isActive()) {
            SupportLogger.d("DASH_DEBUG_BACKUP", "BackupManager: Start performBackupToUri")
        }
        val settings = helper.refreshFileList()
        val str = settings.toString()
        val encrypted = JsonCodec.encryptBackup(str)
        // If the resolver returns no stream, nothing is written, but the success toast is still
        // shown.
        helper.context.contentResolver.openOutputStream(uri)?.use { outputStream ->
            val bytes = encrypted.toByteArray(Charsets.UTF_8)
            outputStream.write(bytes)
        }
        withContext(Dispatchers.Main) {
            BackupSavedToastCoroutine(helper).run()
        }
    } catch (e: Throwable) {
        if (SupportLogger.isActive()) {
            SupportLogger.e("DASH_DEBUG_BACKUP",
                "BackupManager: Error performBackupToUri${"\n" + Log.getStackTraceString(e)}")
        }
        withContext(Dispatchers.Main) {
            BackupFailedToast(helper, e).run()
        }
    }
}
