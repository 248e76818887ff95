/*
 * A ResumeContinuation4 whose childCancelled passes the child's cause to cancelImpl and returns
 * that method's answer unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CancellableResume extends ResumeContinuation4 {
    @Override
    public final boolean childCancelled(Throwable cause) {
        return cancelImpl(cause);
    }

    public CancellableResume(Continuation continuation, kotlin.coroutines.CoroutineContext context) {
        super(continuation, context);
    }
}
