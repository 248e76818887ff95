/*
 * Holds the suspended state of EpgSyncHelper.waitForSyncSlot: result stores the value it resumes
 * with and label its resume point, and invokeSuspend re-enters that method with this object.
 */
package unnamed;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final EpgSyncHelper this$0;

    public RetryContinuation(EpgSyncHelper epgSyncHelper, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = epgSyncHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.waitForSyncSlot(0L, this);
    }
}
