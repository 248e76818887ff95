package unnamed

import com.drasatix.player.MainActivity

class RefreshCacheTask(val activity: MainActivity, completion: g10) : a13(2, completion), uq0 {
    var label = 0

    override fun create(value: Any?, completion: g10): g10 = RefreshCacheTask(activity, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as d20, completion as g10) as RefreshCacheTask).invokeSuspend(e73.a0)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = e20.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                bx1.f1(result)
                val networkMonitor = activity.networkMonitor
                // label 1 before the call lets a suspension resume into case 1 without running the
                // backup job twice.
                label = 1
                val outcome = m63.eo(e50.aI, BackupPerformJob(networkMonitor, null), this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> bx1.f1(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The job's outcome is not used, so the task always ends with the unit value.
        return e73.a0
    }
}
