/*
 * Mutable serializable box for one value; toString shows the value, or "null" while empty.
 */
package unnamed;

import java.io.Serializable;

public final class Holder<T> implements Serializable {

    public T element;

    public Holder() {}

    @Override
    public final String toString() {
        return String.valueOf(element);
    }

    public Holder(int i) {}
}
