package unnamed

/**
 * Passes the request body to handleSelection with a DispatchTask callback bound to
 * remoteApiServer. The value handleSelection returns is discarded.
 */
class BackupImportCoroutine(
    internal val backupManager: FileBrowserHelper,
    internal val body: String,
    internal val remoteApiServer: RemoteApiServer,
    completion: g10?
) : a13(2, completion), uq0 {
    internal var label = 0

    override fun create(value: Any?, completion: g10): g10 {
        return BackupImportCoroutine(backupManager, body, remoteApiServer, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as g10) as BackupImportCoroutine).invokeSuspend(e73.a0)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = e20.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            bx1.f1(result)
        } else {
            bx1.f1(result)
            val cb = DispatchTask(18, remoteApiServer)
            // label is set first so that a resume after suspension skips the call.
            label = 1
            if (backupManager.handleSelection(body, cb, this) === suspended) {
                return suspended
            }
        }
        return e73.a0
    }
}
