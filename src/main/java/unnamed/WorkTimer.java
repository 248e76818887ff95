/*
 * Tracks per-work-id runnables and pending entries under a single lock; cancelWork removes the
 * id's runnable, and its pending entry only when a runnable was registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.Objects;

public final class WorkTimer {
    public final CacheWrapper scheduler;
    public final HashMap runnables = new HashMap();
    public final HashMap pending = new HashMap();
    public final Object lock = new Object();

    static {
        StreamManager.buildWorkName("WorkTimer");
    }

    public WorkTimer(CacheWrapper scheduler) {
        this.scheduler = scheduler;
    }

    public final void cancelWork(WorkGenerationalId id) {
        // Both maps change inside the same lock, so concurrent callers see them stay in step.
        synchronized (this.lock) {
            CancelTaskRunnable cancelTaskRunnable = (CancelTaskRunnable) this.runnables.remove(id);
            if (cancelTaskRunnable != null) {
                StreamManager.getInstance();
                Objects.toString(id);
                // An id without a registered runnable keeps its pending entry.
                this.pending.remove(id);
            }
        }
    }
}
