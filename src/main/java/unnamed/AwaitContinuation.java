/*
 * Continuation used while awaiting a deferred job; on failure it reports why that job ended rather
 * than only the parent's cancellation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class AwaitContinuation extends Callback2 {
    public final Job deferred;

    public AwaitContinuation(Continuation completion, Job deferred) {
        super(1, completion);
        this.deferred = deferred;
    }

    @Override
    public final Throwable getFailure(Job parent) {
        Job deferredJob = this.deferred;
        Object state = Job.STATE_UPDATER.get(deferredJob);
        // The deferred job's completion cause wins first, then a Failure2's exception, and only
        // then the parent's cancellation exception.
        Throwable cancelCause = state instanceof CompletionState ? ((CompletionState) state).getCause() : null;
        if (cancelCause != null) {
            return cancelCause;
        }
        boolean isFailure = state instanceof Failure2;
        return isFailure ? ((Failure2) state).exception : parent.getCancellationException();
    }

    @Override
    public final String getStateName() {
        return "AwaitContinuation";
    }
}
