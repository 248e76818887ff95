/*
 * Continuation for a suspending call that is driven by AppUtils.runSuspendBlock, which receives
 * this object as its state holder.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class AwaitCancellationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this continuation as resumed, so runSuspendBlock can
        // resume its state machine with the stored result instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.runSuspendBlock(this);
    }

    public AwaitCancellationContinuation(Continuation completion) {
        super(completion);
    }
}
