/*
 * Holds the suspended state of a coroutine call into ToastUtils.resumeWith: each resume stores the
 * result, sets label's sign bit, and re-enters that call.
 */
package unnamed;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;

    public SuspendContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ToastUtils.resumeWith(null, this);
    }
}
