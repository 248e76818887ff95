/*
 * Writes an encrypted backup file to an SMB share on the IO dispatcher, then reports success or
 * failure on the main thread. The stored SMB credentials are URL-encoded into the URL and the
 * requested path is sanitized first. The JSON from refreshFileList is then encrypted and written
 * as UTF-8 bytes.
 */
package unnamed

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jcifs.smb.SmbFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileBrowserHelper.performBackupToSmb(path: String, ip: String) = withContext(Dispatchers.IO) {
    try {
        if (SupportLogger.isActive())
            SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: Start performBackupToSmb")
        val user = repository.getSmbUsername() ?: ""
        val pass = repository.getSmbPassword() ?: ""
        // URLEncoder turns spaces into +, which does not mean a space in the URL's user-info part,
        // so each + is replaced with %20.
        val encodedUser = URLEncoder.encode(user, "UTF-8").replace("+", "%20")
        val encodedPass = URLEncoder.encode(pass, "UTF-8").replace("+", "%20")
        // Credentials are embedded in the SMB URL only when at least one of them is set
        val auth = if (encodedUser.isNotEmpty() || encodedPass.isNotEmpty())
            "$encodedUser:$encodedPass@" else ""

        val safePath = sanitizeRelativePath(path)
        // A null result means the path was rejected, so the user gets the invalid-path toast and
        // nothing is written.
        if (safePath == null) {
            if (SupportLogger.isActive())
                SupportLogger.log('W', "DASH_DEBUG_BACKUP", "BackupManager: SMB-Pfad enthält unsichere Segmente: $path")
            withContext(Dispatchers.Main) { BackupInvalidPathToast(this@performBackupToSmb) }
            return@withContext
        }
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val fileName = "ViPDashPlayer_Backup_$timeStamp.vbk"
        val fullUrl = "smb://$auth$ip/$safePath$fileName"

        val smbFile = SmbFile(fullUrl)

        val jsonObject = refreshFileList()
        val encrypted = JsonCodec.encryptBackup(jsonObject.toString())

        smbFile.outputStream.use { out ->
            out.write(encrypted.toByteArray(Charsets.UTF_8))
        }

        withContext(Dispatchers.Main) {
            showBackupSuccessSuspend(context)
        }
    } catch (e: Throwable) {
        if (SupportLogger.isActive())
            // The exception message can contain the full URL with credentials, so they are
            // stripped before logging.
            SupportLogger.log('E', "DASH_DEBUG_BACKUP", "BackupManager: Error performBackupToSmb: " + stripCredentials(e.message))
        withContext(Dispatchers.Main) {
            notifyBackupFailure(e)
        }
    }
}
