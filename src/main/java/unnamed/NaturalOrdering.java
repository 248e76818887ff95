/*
 * Singleton ordering that compares values with their own compareTo; its reverse is the matching
 * reverse singleton.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends Ordering implements Serializable {
    private static final long serialVersionUID = 0L;
    public static final NaturalOrdering INSTANCE = new NaturalOrdering();

    /**
     * Deserialisation returns the shared instance instead of a new object.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final Ordering reverse() {
        return ReverseNaturalOrdering.INSTANCE;
    }

    @Override
    public final int compare(Object left, Object right) {
        Comparable leftComparable = (Comparable) left;
        Comparable rightComparable = (Comparable) right;
        // Calling getClass() throws NullPointerException for a null argument before compareTo
        // runs; a non-Comparable value has already failed the cast.
        leftComparable.getClass();
        rightComparable.getClass();
        return leftComparable.compareTo(rightComparable);
    }

    @Override
    public final String toString() {
        return "Ordering.natural()";
    }
}
