/*
 * Wraps a dispatcher under a fixed name. Dispatch calls go to the wrapped dispatcher, and toString
 * returns the name. Scheduling calls go to a TaskScheduler2 delegate.
 */
package unnamed;

public final class NamedDispatcher extends Transformation2 implements TaskScheduler2 {
    public final TaskScheduler2 delay;
    public final Transformation2 dispatcher;
    public final String name;

    public NamedDispatcher(Transformation2 dispatcher, String name) {
        // The wrapped dispatcher serves as the scheduler only when it also implements
        // TaskScheduler2. Otherwise EmptyDelay.INSTANCE takes its place, so delay and dispatcher
        // can be two different objects.
        TaskScheduler2 taskScheduler2 = null;
        if (dispatcher instanceof TaskScheduler2) {
            taskScheduler2 = (TaskScheduler2) dispatcher;
        }

        if (taskScheduler2 == null) {
            taskScheduler2 = EmptyDelay.INSTANCE;
        }

        this.delay = taskScheduler2;
        this.dispatcher = dispatcher;
        this.name = name;
    }

    @Override
    public final boolean isDispatchNeeded(kotlin.coroutines.CoroutineContext ctx) {
        return this.dispatcher.isDispatchNeeded(ctx);
    }

    @Override
    public final void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
        this.dispatcher.dispatch(context, block);
    }

    @Override
    public final void dispatchYield(kotlin.coroutines.CoroutineContext context, Runnable block) {
        this.dispatcher.dispatchYield(context, block);
    }

    /**
     * Delayed and scheduled work goes to the delay delegate chosen in the constructor, never to
     * the dispatcher field.
     */
    @Override
    public final void onTaskCompleted(long time, kotlinx.coroutines.CancellableContinuation continuation) {
        this.delay.onTaskCompleted(time, continuation);
    }

    @Override
    public final Disposable schedule(long time, Runnable block, kotlin.coroutines.CoroutineContext context) {
        return this.delay.schedule(time, block, context);
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
