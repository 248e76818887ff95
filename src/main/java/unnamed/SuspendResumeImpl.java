/*
 * Continuation for a suspending EpgSyncHelper.runGuarded call. It stores the resume result, sets
 * label's sign bit so runGuarded treats this as a resumption, and re-enters runGuarded with null
 * and itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumeImpl extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final EpgSyncHelper this$0;

    public SuspendResumeImpl(final EpgSyncHelper epgSyncHelper, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = epgSyncHelper;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return this.this$0.runGuarded(null, this);
    }
}
