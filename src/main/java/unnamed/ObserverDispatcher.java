/*
 * Observable that sends adapter data-change events to every registered AdapterDataObserver, with
 * one method for each kind of change. Each dispatch walks mObservers from the last registered
 * observer to the first. That way, an observer that unregisters itself during its callback does
 * not cause the next observer to be skipped.
 */
package unnamed;

import android.database.Observable;

public final class ObserverDispatcher extends Observable {
    public final boolean anyObserverRegistered() {
        java.util.ArrayList arrayList = this.mObservers;
        return !arrayList.isEmpty();
    }

    public final void dispatchChanged() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).a0();
        }
    }

    public final void dispatchInvalidated() {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).a1();
        }
    }

    /**
     * Passes both ints to each observer unchanged and in the same order.
     */
    public final void dispatchItemRangeChanged(int first, int second) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).al(first, second);
        }
    }

    /**
     * Passes payload to every observer exactly as given, including null.
     */
    public final void dispatchItemRangeChangedWithPayload(int first, int second, Object payload) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).aO(first, second, payload);
        }
    }

    public final void dispatchItemRangeInserted(int first, int second) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).aI(first, second);
        }
    }

    public final void dispatchItemRangeRemoved(int first, int second) {
        for (int size = this.mObservers.size() - 1; size >= 0; size--) {
            ((AdapterDataObserver) this.mObservers.get(size)).ao(first, second);
        }
    }
}
