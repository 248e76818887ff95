/*
 * Mutable serializable box around one double whose toString prints just the number.
 */
package unnamed;

import java.io.Serializable;

public final class DoubleRef implements Serializable {
    public double element;

    @Override
    public final String toString() {
        return String.valueOf(this.element);
    }
}
