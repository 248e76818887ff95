/*
 * Holds one int in a public field; toString prints only that value.
 */
package unnamed;

import java.io.Serializable;

// boxed mutable int
public final class MutableInt implements Serializable {
    public int element;

    public MutableInt() {}

    @Override
    public String toString() {
        return String.valueOf(element);
    }

    /**
     * The argument is not stored; element stays 0.
     */
    public MutableInt(int ignored) {}
}
