/*
 * Runs a BackupToUriTask for the activity's networkMonitor and the given uri through m63.eo with
 * e50.aI, as a resumable two-state step. It returns e73.a0 whatever that task's outcome.
 */
package unnamed

import android.net.Uri

import com.drasatix.player.MainActivity

class PlaylistUriLoadTask(val activity: MainActivity, val uri: Uri, completion: g10) : a13(2, completion), uq0 {
    var label = 0

    override fun create(value: Any?, completion: g10): g10 = PlaylistUriLoadTask(activity, uri, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as d20, completion as g10) as PlaylistUriLoadTask).invokeSuspend(e73.a0)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = e20.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                bx1.f1(result)
                val networkMonitor = activity.networkMonitor
                label = 1
                // The third BackupToUriTask argument is null. The result of eo is only checked for
                // suspension and is otherwise ignored.
                val outcome = m63.eo(e50.aI, BackupToUriTask(networkMonitor, uri, null), this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            // On resume, the delivered value goes to bx1.f1 and is then dropped.
            1 -> bx1.f1(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return e73.a0
    }
}
