/*
 * Hands back the result of refreshing the helper's file list.
 */
package unnamed

class BackupRunContinuation(private val backupManager: FileBrowserHelper) {
    suspend fun run(): Any? {
        return backupManager.refreshFileList()
    }
}
