/*
 * Shows a toast with the backup_restore_failed text, filled with the exception's localized
 * message, using the helper's context. invoke builds a fresh copy through create and runs its body
 * once, with nothing that suspends.
 */
package unnamed

import com.drasatix.player.R

class BackupRestoreFailureCoroutine(
    internal val fileBrowserHelper: FileBrowserHelper,
    internal val e: Throwable,
    completion: g10?
) : a13(2, completion), uq0 {
    internal var label = 0

    override fun create(value: Any?, completion: g10): g10 {
        return BackupRestoreFailureCoroutine(fileBrowserHelper, e, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val coroutine = create(p1, p2 as g10) as BackupRestoreFailureCoroutine
        val unit = e73.a0
        coroutine.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        // label is never changed here, so only a state of 0 reaches the toast.
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        bx1.f1(result)
        val context = fileBrowserHelper.context
        UiUtils.showToast(context, context.getString(R.string.backup_restore_failed, e.localizedMessage))
        return e73.a0
    }
}
