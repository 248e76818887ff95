/*
 * Awaits pipeJob.co as a resumable two-state step, then returns e73.a0 and discards whatever co
 * produced.
 */
package unnamed

class PipeJobAwaitTask(val pipeJob: z11, completion: g10) : a13(2, completion), uq0 {
    var label = 0

    override fun create(value: Any?, completion: g10): g10 = PipeJobAwaitTask(pipeJob, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as d20, completion as g10) as PipeJobAwaitTask).invokeSuspend(e73.a0)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = e20.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                bx1.f1(result)
                label = 1
                // label is already 1 here, so if co suspends, the resume enters branch 1 and goes
                // straight to returning e73.a0.
                if (pipeJob.co(this) === suspended) {
                    return suspended
                }
            }
            1 -> bx1.f1(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return e73.a0
    }
}
