/*
 * Holds three values of any type. It compares and hashes by all three, treating null as a valid
 * value, and prints them in parentheses.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {
    private final Object first;
    private final Object second;
    private final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getThird() {
        return this.third;
    }

    /**
     * getFirstValue returns the same field as getFirst, and the other Value getters likewise
     * mirror their plain getters.
     */
    public final Object getFirstValue() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    public final Object getSecondValue() {
        return this.second;
    }

    public final Object getThirdValue() {
        return this.third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so triples with
        // null parts still compare.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.first, triple.first) || !kotlin.jvm.internal.Intrinsics.areEqual(this.second, triple.second) || !kotlin.jvm.internal.Intrinsics.areEqual(this.third, triple.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        int thirdHash = 0;
        // A null part counts as 0. For example, hashes 1, 2, 3 give (1*31 + 2)*31 + 3 = 1026, so
        // equal triples hash alike.
        int firstHash = (first == null ? 0 : first.hashCode()) * 31;
        Object second = this.second;
        int combined = (firstHash + (second == null ? 0 : second.hashCode())) * 31;
        Object third = this.third;
        if (third != null) {
            thirdHash = third.hashCode();
        }
        return combined + thirdHash;
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }
}
