/*
 * Continuation frame for the suspending EpgMatcherMapsKt.hasUnsyncedEpgSources; it keeps the
 * resumed result and re-enters that function with itself.
 */
package unnamed;

public final class SuspendContinuation5 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    long spilledLong;
    int label;
    Object result;
    final EpgMatcher this$0;

    public SuspendContinuation5(EpgMatcher epgMatcher, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = epgMatcher;
    }
    
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as being resumed, so the callee continues from the saved
        // label instead of starting again.
        this.label |= Integer.MIN_VALUE;
        return EpgMatcherMapsKt.hasUnsyncedEpgSources(this.this$0, this);
    }
}
