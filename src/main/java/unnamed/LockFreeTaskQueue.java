/*
 * Lock-free task queue made of a chain of TaskQueueSegment objects, with the current segment held
 * in one volatile field that is swapped by CAS. addLast, removeFirst and close each act on the
 * current segment; when the segment cannot serve the call, they move the shared pointer to
 * cur.nextSegment() and retry. size reads only the packed state word of the current segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeTaskQueue {
    /**
     * Starts with a TaskQueueSegment built from 8 and false; the shown code replaces this field
     * only through CUR_UPDATER.
     */
    private volatile Object _cur$volatile = new TaskQueueSegment(8, false);
    public static final AtomicReferenceFieldUpdater CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeTaskQueue.class,
            Object.class,
            "_cur$volatile"
    );

    public final boolean addLast(Runnable t) {
        while (true) {
            final AtomicReferenceFieldUpdater cur_UPDATER = LockFreeTaskQueue.CUR_UPDATER;
            final TaskQueueSegment cur = (TaskQueueSegment) cur_UPDATER.get(this);
            // 0: added, 1: move on to the next segment and retry, 2: rejected
            final int i = cur.tryAdd(t);
            if (i == 0) {
                return true;
            }
            // Result 2 means the queue refused the task; any other unexpected code reloads the
            // current segment and tries again.
            if (i != 1) {
                if (i != 2) {
                    continue;
                }
                return false;
            }
            final TaskQueueSegment next = cur.nextSegment();
            // The loop ends once this thread or another thread has moved the pointer off cur, so
            // competing helpers advance it past cur at most once.
            while (!cur_UPDATER.compareAndSet(this, cur, next) && cur_UPDATER.get(this) == cur) {
            }
        }
    }

    public final Object removeFirst() {
        while (true) {
            final AtomicReferenceFieldUpdater cur_UPDATER = LockFreeTaskQueue.CUR_UPDATER;
            final TaskQueueSegment cur = (TaskQueueSegment) cur_UPDATER.get(this);
            final Object obj = cur.poll();
            // REMOVE_FROZEN marks a segment that can yield no more elements; any other value,
            // including null, is returned to the caller.
            if (obj != TaskQueueSegment.REMOVE_FROZEN) {
                return obj;
            }
            final TaskQueueSegment next = cur.nextSegment();
            while (!cur_UPDATER.compareAndSet(this, cur, next) && cur_UPDATER.get(this) == cur) {
            }
        }
    }

    public final void close() {
        while (true) {
            final AtomicReferenceFieldUpdater cur_UPDATER = LockFreeTaskQueue.CUR_UPDATER;
            final TaskQueueSegment cur = (TaskQueueSegment) cur_UPDATER.get(this);
            final boolean closed = cur.close();
            if (closed) {
                return;
            }
            final TaskQueueSegment next = cur.nextSegment();
            while (!cur_UPDATER.compareAndSet(this, cur, next) && cur_UPDATER.get(this) == cur) {
            }
        }
    }

    public final int size() {
        final TaskQueueSegment cur = (TaskQueueSegment) LockFreeTaskQueue.CUR_UPDATER.get(this);
        final long value = TaskQueueSegment.STATE.get(cur);
        // Tail index in bits 30..59, head index in bits 0..29
        return (int) ((value & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & value) & 0x3fffffff;
    }
}
