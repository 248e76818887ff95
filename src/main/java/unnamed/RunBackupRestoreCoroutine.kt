/*
 * Returns whatever backupManager.refreshFileList() yields, typed as Any?.
 */
package unnamed

private suspend fun runBackupRestoreCoroutine(backupManager: FileBrowserHelper): Any? {
        return backupManager.refreshFileList()
    }
