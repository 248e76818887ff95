/*
 * Mutable, serializable box around one long whose toString prints the value; both constructors
 * leave element at 0.
 */
package unnamed;

import java.io.Serializable;

public final class LongRef implements Serializable {
    public long element;

    public LongRef() {}

    @Override
    public final String toString() {
        return String.valueOf(this.element);
    }

    public LongRef(int i) {}
}
