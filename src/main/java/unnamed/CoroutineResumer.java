/*
 * Holds the suspended state of CoroutineOwner.runSuspend between resumptions: label tracks the
 * resume point and L$0 and L$1 keep values across suspension.
 */
package unnamed;

public final class CoroutineResumer extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final CoroutineOwner this$0;
    Object result;
    int label;
    Object L$0;
    Object L$1;

    public CoroutineResumer(CoroutineOwner coroutineOwner, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit on label marks this as a resumption before runSuspend is re-entered
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runSuspend(null, this);
    }
}
