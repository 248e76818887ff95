/*
 * Lists backup files in an SMB share directory and hands them to a picker on the main thread. run
 * builds the smb URL from stored credentials, the host and a sanitized path, filters and sorts the
 * listing, and routes any failure to showBackupRestoreError on the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jcifs.smb.SmbFile

// Coroutine-Body aus 'performRestoreFromSmb'
class RestoreFromSmbCoroutine(private val helper: FileBrowserHelper, private val path: String, private val ip: String, private val onSuccess: ThunkSupplier, @Suppress("UNUSED_PARAMETER") completion: Any?) {
    suspend fun run() {
        try {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_BACKUP", "BackupManager: Start performRestoreFromSmb")
            val username = helper.repository.smbUsername ?: ""
            val password = helper.repository.smbPassword ?: ""
            // URLEncoder writes spaces as '+', which is replaced with %20 so the userinfo decodes
            // spaces correctly; e.g. 'a b' becomes 'a%20b', while a literal '+' was already
            // encoded as %2B.
            val encodedUser = java.net.URLEncoder.encode(username, "UTF-8").replace("+", "%20")
            val encodedPass = java.net.URLEncoder.encode(password, "UTF-8").replace("+", "%20")
            // With both values empty the URL carries no userinfo and no '@'.
            val auth = if (encodedUser.isNotEmpty() || encodedPass.isNotEmpty()) "$encodedUser:$encodedPass@" else ""

            // Pfad bereinigen; null bei unsicheren Segmenten
            val safePath = helper.sanitizeRelativePath(path)
            if (safePath == null) {
                if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_BACKUP", "BackupManager: SMB-Pfad enthält unsichere Segmente: $path")
                withContext(Dispatchers.Main) { showBackupRestoreError(helper, IllegalArgumentException(path)) }
                return
            }
            val url = "smb://$auth$ip/$safePath"
            val dir = SmbFile(url)
            // Keeps .vbk and .json files in any letter case, sorted by name descending; a null
            // listing yields an empty list.
            val files = dir.listFiles()?.filter { it.name.endsWith(".vbk", ignoreCase = true) || it.name.endsWith(".json", ignoreCase = true) }?.sortedByDescending { it.name } ?: emptyList()

            withContext(Dispatchers.Main) {
                smbFilePickerSuspend(files, helper, onSuccess)
            }
        } catch (e: Throwable) {
            // Credentials are stripped from the message before logging; the error dialog still
            // receives the original exception.
            val secureErr = helper.stripCredentials(e.message)
            if (DebugLog.isActive()) DebugLog.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Error performRestoreFromSmb: $secureErr")
            withContext(Dispatchers.Main) { showBackupRestoreError(helper, e) }
        }
    }
}
