package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Task: Uploads an encrypted backup to a WebDAV server
 * 
 * This task handles the WebDAV backup process:
 * 1. Builds the target URL from the server URL, the sanitized path and a timestamped file name
 * 2. Adds Basic authentication when username and password are set
 * 3. Encrypts the backup JSON and uploads it with PUT
 * 4. Reports success or error on the main thread
 * 
 * @param helper FileBrowserHelper instance for context and repository access
 * @param serverUrl WebDAV server URL
 * @param path WebDAV file path
 */
class WebDavBackupTask(
    private val helper: FileBrowserHelper,
    private val serverUrl: String,
    private val path: String,
) {

    suspend operator fun invoke() {
        try {
            if (DebugLog.isEnabled()) {
                DebugLog.log('D', "DASH_DEBUG_BACKUP", "BackupManager: Start performBackupToWebDav")
            }

            val username = helper.repository.getWebdavUser() ?: ""
            val password = helper.repository.getWebdavPassword() ?: ""

            // WebDAV Verbindung aufbauen
            val baseUrl = serverUrl.trimEnd('/')
            // A null result means the path has unsafe segments; nothing is uploaded and the helper
            // gets only a generic error message.
            val sanitizedPath = helper.sanitizeRelativePath(path)
            if (sanitizedPath == null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log('W', "DASH_DEBUG_BACKUP",
                        "BackupManager: WebDAV-Pfad enthält unsichere Segmente: $path")
                }
                withContext(Dispatchers.Main) {
                    BackupInvalidPathToast(helper)
                }
                return
            }
            val cleanPath = sanitizedPath.trimEnd('/')
            // Locale.US keeps the digits ASCII. The name changes only once per second, so two
            // backups in the same second share one name.
            val fileName = "ViPDashPlayer_Backup_" +
                SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".vbk"
            val fullUrl = when {
                // A blank cleaned path puts the file directly under the server URL.
                cleanPath.isNotBlank() -> "$baseUrl/$cleanPath/$fileName"
                else -> "$baseUrl/$fileName"
            }

            val reqBuilder = Request.Builder().url(fullUrl)
            // The header is added only when both values are non-blank, so a username without a
            // password is sent unauthenticated.
            if (username.isNotBlank() && password.isNotBlank()) {
                val credential = Credentials.basic(username, password)
                reqBuilder.addHeader("Authorization", credential)
            }

            val jsonString = helper.refreshFileList().toString()
            val encryptedData = JsonCodec.encryptBackup(jsonString)
            val body = encryptedData.toRequestBody("application/octet-stream".toMediaTypeOrNull())
            reqBuilder.put(body)

            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
            client.newCall(reqBuilder.build()).execute().use { response ->
                // Any non-2xx status becomes an exception, so the catch reports it through notifyBackupFailure.
                if (!response.isSuccessful) throw Exception("WebDAV HTTP ${response.code}")
            }

            // Helper callbacks are always invoked on the main thread.
            withContext(Dispatchers.Main) {
                notifyBackupSuccess(helper)
            }

        } catch (e: Throwable) {
            if (DebugLog.isEnabled()) {
                DebugLog.log('E', "DASH_DEBUG_BACKUP",
                    "BackupManager: Error performBackupToWebDav: ${helper.stripCredentials(e.message)}")
            }
            withContext(Dispatchers.Main) {
                helper.notifyBackupFailure(e)
            }
        }
    }
}
