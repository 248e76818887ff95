/*
 * Holds one SelectionListener and renders it as WaiterEB(listener) in toString.
 */
package unnamed;

public final class WaiterWrapper {
    public final SelectionListener waiter;

    public WaiterWrapper(SelectionListener selectionListener) {
        this.waiter = selectionListener;
    }

    public final String toString() {
        return "WaiterEB(" + this.waiter + ")";
    }
}
