/*
 * Restores a backup from a local file. It checks that the file exists and ends in .vbk or .json,
 * reads it as UTF-8 text and hands it to handleSelection. Any error is logged and reported through
 * notifyRestoreFailure on the main thread.
 */
package unnamed

import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileBrowserHelper.restoreFromLocalFile(filePath: String, onSuccess: () -> Unit) =
    try {
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: Start performRestore (Local) from $filePath")
        val file = File(filePath)
        if (!file.exists()) throw Exception("Invalid file")
        // The extension test ignores case, so "backup.VBK" passes.
        if (!file.name.endsWith(".vbk", ignoreCase = true) && !file.name.endsWith(".json", ignoreCase = true)) throw Exception("Invalid file format")
        val json = file.readText(Charsets.UTF_8)
        handleSelection(json) { onSuccess() }
    } catch (e: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Error performRestore${Log.getStackTraceString(e).let { "\n$it" } ?: ""}")
        withContext(Dispatchers.Main) { notifyRestoreFailure(e) }
    }
