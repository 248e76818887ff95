/*
 * Cancels a pending timed task for one work id: under the timer's lock it drops the id's runnable
 * and, only if one was still registered, removes the pending entry and posts a DispatchTask2 for
 * it on the entry's executor.
 */
package unnamed;

import java.util.Objects;

public final class CancelTaskRunnable implements Runnable {
    public final WorkTimer owner;
    public final WorkGenerationalId key;

    public CancelTaskRunnable(WorkTimer owner, WorkGenerationalId key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        WorkTimer owner = this.owner;
        synchronized (owner.lock) {
            if (owner.runnables.remove(this.key) != null) {
                TaskEntry entry = (TaskEntry) owner.pending.remove(this.key);
                if (entry != null) {
                    WorkGenerationalId id = this.key; // this.key
                    // The pending entry must be a TaskDispatcher, or this cast throws.
                    TaskDispatcher listener = (TaskDispatcher) entry;
                    WorkLogger.get();
                    Objects.toString(id);
                    ((TaskDispatcher) listener).executor.execute(new DispatchTask2(listener, 0));
                }
            } else {
                WorkLogger.get();
                this.key.toString();
            }
        }
    }
}
