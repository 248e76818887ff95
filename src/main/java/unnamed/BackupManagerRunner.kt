/*
 * Forwards the call to the helper's file-list refresh and returns its result unchanged.
 */
package unnamed

internal class BackupManagerRunner(
    private val backupManager: FileBrowserHelper
) {
    suspend fun invoke(): Any? {
        return backupManager.refreshFileList()
    }
}
