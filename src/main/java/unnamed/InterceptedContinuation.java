/*
 * Continuation base that remembers its coroutine context and lazily wraps itself for its
 * dispatcher. intercepted() looks up the interceptor under StreamManager.Key once, then caches
 * either a ContinuationImpl wrapper or this object itself when no interceptor exists.
 * releaseIntercepted later cancels any Callback2 held in that wrapper's result slot and replaces
 * the cache with CompletedContinuation.INSTANCE.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class InterceptedContinuation extends ContinuationBase {
    private final kotlin.coroutines.CoroutineContext _context;
    private transient Continuation intercepted;

    public InterceptedContinuation(Continuation continuation, kotlin.coroutines.CoroutineContext elementContext) {
        super(continuation);
        this._context = elementContext;
    }

    public InterceptedContinuation(Continuation continuation) {
        // The context is taken from the completion continuation passed in.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override // unnamed.Continuation
    public kotlin.coroutines.CoroutineContext getContext() {
        return this._context;
    }

    public final Continuation intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation == null) {
            kotlin.coroutines.CoroutineContext context = getContext();
            Interceptor interceptor = (Interceptor) context.get(StreamManager.Key);
            // With no interceptor the continuation is its own intercepted form, and
            // releaseIntercepted then skips cancellation because the cache equals this.
            Continuation continuationImpl = interceptor != null ? new ContinuationImpl((Dispatcher) interceptor, this) : this;
            this.intercepted = continuationImpl;
            return continuationImpl;
        }
        return continuation;
    }

    @Override // unnamed.ContinuationBase
    public void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        // Runs only when a wrapper was created; the cast to ContinuationImpl relies on
        // intercepted() being the place that stores one.
        if (continuation != null && continuation != this) {
            Interceptor interceptor = (Interceptor) getContext().get(StreamManager.Key);
            Callback2 callback2 = null;
            ContinuationImpl continuationImpl = (ContinuationImpl) continuation;
            while (true) {
                AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = ContinuationImpl.RESULT_UPDATER;
                // Spins while the wrapper's result slot holds REUSABLE_CLAIMED_OWNER. Once the
                // slot holds anything else, a Callback2 found there is cancelled and the loop
                // ends.
                if (atomicReferenceFieldUpdater.get(continuationImpl) != UiUtils.REUSABLE_CLAIMED_OWNER) {
                    Object obj = atomicReferenceFieldUpdater.get(continuationImpl);
                    if (obj instanceof Callback2) {
                        callback2 = (Callback2) obj;
                    }
                    if (callback2 != null) {
                        callback2.cancel();
                    }
                    break;
                }
            }
        }
        // Because the cache is now non-null, a later intercepted() returns this marker instead of
        // building a fresh wrapper.
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
