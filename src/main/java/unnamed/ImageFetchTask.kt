/*
 * Runs one suspending call to zc0.a0 as a resumable two-state step. State 0 unpacks the elements
 * of fetchResult, components and options as tu2, sy and hx1, and passes them on with interceptor,
 * request, mappedData and eventListener. State 1 is the resume after that call has suspended.
 * create copies every captured value into a new instance for a new completion, and invoke runs
 * that copy from state 0.
 */
package unnamed

class ImageFetchTask(
    val interceptor: zc0,
    val fetchResult: lf2,
    val components: lf2,
    val request: qx0,
    val mappedData: Any?,
    val options: lf2,
    val eventListener: pi0,
    completion: g10
) : a13(2, completion), uq0 {
    /**
     * Resume point: 0 before the call and 1 after it. Any other value reaches the
     * IllegalStateException branch.
     */
    var label = 0

    override fun create(value: Any?, completion: g10): g10 =
        ImageFetchTask(interceptor, fetchResult, components, request, mappedData, options, eventListener, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as d20, completion as g10) as ImageFetchTask).invokeSuspend(e73.a0)

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val suspended = e20.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                bx1.f1(value)
                val sourceResult = fetchResult.element as tu2
                val registry = components.element as sy
                val decodeOptions = options.element as hx1
                // This is set before the call, so a resume after suspension enters branch 1
                // instead of repeating the call.
                label = 1
                value = zc0.a0(interceptor, sourceResult, registry, request, mappedData, decodeOptions, eventListener, this)
                if (value === suspended) {
                    return suspended
                }
            }
            1 -> bx1.f1(value)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Returns either the call's direct result or the value delivered on resume.
        return value
    }
}
