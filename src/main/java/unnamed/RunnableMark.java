/*
 * Wraps a Runnable as a delayed task for the coroutine event loop, due at the given time, and runs
 * it when the loop executes the task.
 */
package unnamed;

public final class RunnableMark extends kotlinx.coroutines.EventLoopImplBase.DelayedTask {
    public final Runnable runnable;

    public RunnableMark(long timestampMs, Runnable runnable) {
        super(timestampMs);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.runnable;
    }
}
