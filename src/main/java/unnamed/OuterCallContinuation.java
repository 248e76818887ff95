/*
 * Continuation for ProfileDeleter2.deleteProfile that stores the resumed value and re-enters
 * deleteProfile with itself, continuing the suspended call.
 */
package unnamed;

public final class OuterCallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final ProfileDeleter2 outer;

    public OuterCallContinuation(ProfileDeleter2 obj, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.outer = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption rather than a fresh invocation.
        this.label |= Integer.MIN_VALUE;
        return this.outer.deleteProfile(null, this);
    }
}
