/*
 * Runs a backup restore as a suspend function on a coroutine scope, handing the raw content to
 * handleSelection.
 */
package unnamed

class RestoreBackupContinuation(
    private val backupManager: FileBrowserHelper,
    private val rawContent: String,
    private val server: RemoteApiServer,
    private val source: String,
    private val name: String,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    // Each callback invocation builds a fresh SwitchingLambda and invokes it.
    backupManager.handleSelection(rawContent) { SwitchingLambda(server, source, name, 8).invoke() }
    }
}
