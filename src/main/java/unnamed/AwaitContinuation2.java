package unnamed;

import kotlin.coroutines.Continuation;

public final class AwaitContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume, so runSuspendBlock can tell it from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.runSuspendBlock(this);
    }

    public AwaitContinuation2(Continuation g) {
        super(g);
    }
}
