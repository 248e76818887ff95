/*
 * Performs lock-free updates on FutureBase and WaiterNode fields through five field updaters that
 * the caller supplies, one for each field. The three compare-and-set methods share one loop. A
 * failed attempt is retried only while the field still holds the expected reference. If another
 * thread has really changed the field, the method returns false. The two WaiterNode setters use
 * lazySet, an ordered write that other threads may see slightly later than a volatile write.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicHelper extends AppUtils2 {
    /**
     * Each updater must be bound to the matching field: thread and next on WaiterNode, and
     * waiters, listeners and value on FutureBase. The constructor does not check this.
     */
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean canTransition(FutureBase future, Listener expected, Listener update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        // Example: listeners holds A and another thread swaps in B. compareAndSet(A, C) then fails
        // and get returns B, so the loop ends and the method returns false. If get still returns
        // A, the loop tries again.
        do {
            atomicReferenceFieldUpdater = this.listenersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expected);
        return false;
    }

    @Override
    public final void onStateChanged(WaiterNode waiter, WaiterNode next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void dispatchOnThread(WaiterNode waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean equalsFor(FutureBase future, Object expected, Object update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.valueUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expected);
        return false;
    }

    @Override
    public final boolean compareItems(FutureBase future, WaiterNode expected, WaiterNode update) {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater;
        do {
            atomicReferenceFieldUpdater = this.waitersUpdater;
            if (atomicReferenceFieldUpdater.compareAndSet(future, expected, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(future) == expected);
        return false;
    }
}
