/*
 * Coroutine task that hands its result to a waiting Continuation. Both hooks convert the result
 * with StringUtils.recoverResult; afterResume resumes the continuation directly, while
 * afterCompletion resumes its intercepted form through UiUtils.resumeCoroutine. getCallerFrame
 * exposes the continuation only when it is itself a CoroutineCallerFrame, otherwise null.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public class ResumeContinuation4 extends BaseTask implements CoroutineCallerFrame {
    public final Continuation continuation;

    public ResumeContinuation4(Continuation continuation, kotlin.coroutines.CoroutineContext context) {
        super(context, true);
        this.continuation = continuation;
    }

    @Override
    public void afterResume(Object result) {
        Continuation continuation = this.continuation;
        continuation.resumeWith(StringUtils.recoverResult(result));
    }

    @Override
    public void afterCompletion(Object result) {
        UiUtils.resumeCoroutine(AppUtils.intercepted(this.continuation), StringUtils.recoverResult(result));
    }

    @Override
    public final CoroutineCallerFrame getCallerFrame() {
        Continuation continuation = this.continuation;
        if (continuation instanceof CoroutineCallerFrame) {
            return (CoroutineCallerFrame) continuation;
        } else {
            return null;
        }
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }
}
