package unnamed

import jcifs.smb.SmbFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reads the selected SMB file as text and hands it on; failures are logged and reported on the main thread.
class SmbFileReadSuspendLambda(private val selectedFile: SmbFile, private val helper: FileBrowserHelper, private val onSuccess: ThunkSupplier, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    try {
        // use closes the stream even when reading throws.
        val content = selectedFile.inputStream.bufferedReader().use { it.readText() }
        helper.handleSelection(content) { onSuccess() }
    } catch (e: Throwable) {
        DebugLog.e("DASH_DEBUG_BACKUP", "BackupManager: Error loading selected SMB file", e)
        // Errors from handleSelection also end up here and show the load error.
        withContext(Dispatchers.Main) { showBackupRestoreError(helper, e) }
    }
}
}
