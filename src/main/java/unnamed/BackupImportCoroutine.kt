package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Passes the request body to handleSelection with a DispatchTask callback bound to
 * remoteApiServer (run as the block of the remote API's blocking import). completion is unused.
 */
class BackupImportCoroutine(
    internal val backupManager: FileBrowserHelper,
    internal val body: String,
    internal val remoteApiServer: RemoteApiServer,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val cb = DispatchTask(18, remoteApiServer)
        backupManager.handleSelection(body) { cb.invoke() }
    }
}
