/*
 * Continuation state for the suspending ProfileLoader.loadProfile. It stores the saved locals, the
 * resume label and the last result, and on resumption re-enters loadProfile with itself so its
 * state machine continues.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation3 extends ContinuationImpl {
    long savedLong;
    Object savedObject0;
    Object savedObject1;
    Object savedObject2;
    int label;
    Object result;
    final ProfileLoader profileLoader;

    public SuspendContinuation3(ProfileLoader profileLoader, Continuation completion) {
        super(completion);
        this.profileLoader = profileLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the next call as a resumption rather than a fresh start.
        this.label |= 0x80000000;
        return this.profileLoader.loadProfile(null, 0L, this);
    }
}
