/*
 * Keeps suspension state for CommonUtils.consumeEach: label, result and the L$ and Z$ slots hold
 * its locals between resumptions.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    Object L$0;
    Object L$1;
    Object L$2;
    boolean Z$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags this call as a resumption before re-entering consumeEach.
        this.label |= Integer.MIN_VALUE;
        return CommonUtils.consumeEach(null, null, false, this);
    }

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }
}
