/*
 * Takes a timeout with a CancellableContinuation, or with a Runnable and a context, the latter
 * yielding a Disposable.
 */
package unnamed;

public interface TaskScheduler2 {
    void onTaskCompleted(long timeout, kotlinx.coroutines.CancellableContinuation continuation);
    Disposable schedule(long timeout, Runnable block, kotlin.coroutines.CoroutineContext context);
}
