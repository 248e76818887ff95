/*
 * Completion task bound to a thread: resume unparks that thread so a LockSupport.park call in it
 * returns.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class UnparkingTask extends BaseTask {

    public final Thread owner;
    public final TaskCallback callback;

    public UnparkingTask(kotlin.coroutines.CoroutineContext elementContext, Thread thread, TaskCallback dispatchedTask) {
        super(elementContext, true);
        this.owner = thread;
        this.callback = dispatchedTask;
    }

    // Wakes the owning thread unless it is the one completing.
    @Override
    public final void resume(Object obj) {
        Thread currentThread = Thread.currentThread();
        Thread thread = this.owner;
        // A thread completing its own task is not parked, and unparking it would leave a permit
        // that makes its next park return at once.
        if (!StringUtils.equal(currentThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
