/*
 * Continuation for EpgRepository.runSuspend: invokeSuspend stores the result, sets label's top bit
 * and calls runSuspend again with itself, while label and L$0 to L$3 carry its progress and values
 * between resumptions.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation6 extends ContinuationImpl {
    int label;
    Object result;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    final EpgRepository this$0;

    public SuspendContinuation6(EpgRepository owner, Continuation completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.this$0.runSuspend(this);
    }
}
