/*
 * Iterator that expands each MapEntry from the source into its value repeated getCount() times.
 * For example, (x, 2) followed by (y, 1) yields x, x, y.
 */
package unnamed;

import java.util.Objects;

public final class RepeatedElementIterator extends ReadOnlyIterator {
    /**
     * Copies of current still to hand out before the next entry is read.
     */
    public int remaining;
    public final ReadOnlyIterator source;
    public Object current;

    public RepeatedElementIterator(ReadOnlyIterator source) {
        super();
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        return this.remaining > 0 || this.source.hasNext();
    }

    @Override
    public final Object next() {
        // An entry whose count is 0 or negative still yields its value once, because remaining is
        // decremented straight after it is read.
        if (this.remaining <= 0) {
            MapEntry entry = (MapEntry)this.source.next();
            this.current = entry.value;
            this.remaining = entry.getCount();
        }

        --this.remaining;
        Object value = this.current;
        // A null value throws NullPointerException instead of being returned.
        Objects.requireNonNull(value);
        return value;

    }
}
