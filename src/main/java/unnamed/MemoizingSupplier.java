/*
 * Wraps a supplier so its value is computed on the first get() and reused afterwards. Once the
 * value is stored, the delegate field is swapped for UNSET_SENTINEL, which doubles as the "already
 * computed" flag.
 */
package unnamed;

public final class MemoizingSupplier implements ManagerSupplier {
    public static final UnsetMarker UNSET_SENTINEL = new UnsetMarker(5);
    public final Object lock = new Object();
    public volatile ManagerSupplier delegate;
    public Object value;

    public MemoizingSupplier(ManagerSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        ManagerSupplier delegate = this.delegate;
        UnsetMarker unsetMarker = UNSET_SENTINEL;
        // Double-checked locking: the volatile read avoids the lock once the value exists. The
        // re-check under the lock makes two racing threads call the delegate only once. value is
        // written before the volatile delegate write, so a reader that sees the sentinel also sees
        // the value.
        if (delegate != unsetMarker) {
            synchronized (this.lock) {
                if (this.delegate != unsetMarker) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.delegate = unsetMarker;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        // Before the first get() the text shows the delegate; afterwards it shows the computed
        // value.
        if (obj == UNSET_SENTINEL) {
            obj = "<supplier that returned " + this.value + ">";
        }
        return "Suppliers.memoize(" + obj + ")";
    }
}
