/*
 * Lists the backup files in a WebDAV folder and hands them to WebDavSelectJob on the main thread.
 * Credentials come from the repository and default to empty strings. The relative path is
 * sanitized first, and an unsafe path ends with a failure notice and no network call. Any thrown
 * error is logged with credentials stripped and reported through notifyRestoreFailure on Main.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreFromWebDavCoroutine(
    private val helper: FileBrowserHelper,
    private val serverUrl: String,
    private val path: String,
    private val onSuccess: SuccessCallback
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        try {
            helper.javaClass
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_BACKUP", "BackupManager: Start performRestoreFromWebDav")
            val user = helper.repository.getWebdavUser() ?: ""
            val pass = helper.repository.getWebdavPassword() ?: ""

            // Trailing slashes are dropped so that joining with "/" gives no double slash.
            val cleanUrl = StringUtils2.trimTrailing(serverUrl, '/')

            // A null result means the path had unsafe segments, so the run stops after notifying
            // on Main.
            val safePath = FileBrowserHelper.sanitizeRelativePath(helper, path)
                ?: run {
                    val failedPath = path
                    helper.javaClass
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_BACKUP", "BackupManager: WebDAV-Pfad enthält unsichere Segmente: $failedPath")
                    withContext(Dispatchers.Main) { helper.notifyBackupRestoreFailure() }
                    return Unit
                }
            val pathPart = StringUtils2.trimTrailing(safePath, '/')
            // For example, "srv/dav/" plus "backups/" becomes "srv/dav/backups/", and a blank path
            // yields "srv/dav/".
            val urlPath = if (!StringUtils2.isBlank(pathPart)) "$cleanUrl/$pathPart/" else "$cleanUrl/"

            // Listing runs on IO; a failure here reaches the catch below.
            val files = withContext(Dispatchers.IO) { WebDavDirectoryLister(urlPath, user, pass).list() }

            // Keep only .vbk and .json files, then sort them
            val backupFiles = files
                .filter { !it.isDirectory && (it.name.endsWith(".vbk", ignoreCase = true) || it.name.endsWith(".json", ignoreCase = true)) }
                .sortedWith(SortComparator(2))

            withContext(Dispatchers.Main) {
                WebDavSelectJob(backupFiles, helper, cleanUrl, user, pass, onSuccess).run()
            }
        } catch (e: Throwable) {
            helper.javaClass
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_BACKUP", LogUtils.concat("BackupManager: Error performRestoreFromWebDav: ", FileBrowserHelper.stripCredentials(helper, e.message)))
            withContext(Dispatchers.Main) { helper.notifyRestoreFailure(e) }
        }
        return Unit
    }
}
