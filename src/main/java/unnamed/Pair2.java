/*
 * Holds two nullable values, immutable and serializable, and compares by value. equals checks both
 * slots with Intrinsics.areEqual. hashCode is 31 times the first hash plus the second, with null
 * hashing to 0, and toString prints "(first, second)".
 */
package unnamed;

import java.io.Serializable;

public final class Pair2 implements Serializable {
    private final Object first;
    private final Object second;

    public Pair2(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    /**
     * Returns the same field as getSecond; likewise getFirstValue returns the same field as
     * getFirst.
     */
    public final Object getSecondValue() {
        return this.second;
    }

    public final Object getFirstValue() {
        return this.first;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Pair2)) {
                return false;
            }
            Pair2 pair2 = (Pair2) obj;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.first, pair2.first) || !kotlin.jvm.internal.Intrinsics.areEqual(this.second, pair2.second)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        return hashCode + (obj2 == null ? 0 : obj2.hashCode());
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
