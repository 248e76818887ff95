/*
 * Restores a backup by reading the whole document at the Uri as text and passing it to the
 * helper's handleSelection, which calls onSuccess through its callback. Any throwable is logged
 * with its stack trace and reported through notifyRestoreFailure on the main dispatcher.
 */
package unnamed

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Backup — performRestoreFromUri
 *
 * Liest das Backup aus der Uri und stellt es wieder her. Fehler werden
 * protokolliert und auf dem Main-Thread gemeldet.
 */
internal class BackupRestoreTask(
    private val helper: FileBrowserHelper,
    private val uri: Uri,
    private val onSuccess: () -> Unit,
) {
    suspend fun run() {
        try {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: Start performRestoreFromUri")
            // openInputStream can return null; that case becomes an exception so it takes the same
            // failure path as a read error.
            val content = helper.context.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
                ?: throw Exception("File not readable")

            helper.handleSelection(content) { onSuccess() }
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Error performRestoreFromUri" + "\n" + Log.getStackTraceString(e))
            withContext(Dispatchers.Main) {
                helper.notifyRestoreFailure(e)
            }
        }
    }
}
