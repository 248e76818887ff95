/*
 * Orders Comparable values from largest to smallest by asking the second argument to compare
 * itself with the first. It is a serializable singleton, and its reverse is the natural order.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseNaturalOrdering extends BaseOrdering implements Serializable {
    private static final long serialVersionUID = 0;
    public static final ReverseNaturalOrdering INSTANCE = new ReverseNaturalOrdering();

    @Override
    public final int compare(Object obj, Object obj2) {
        Comparable comparable = (Comparable) obj;
        Comparable comparable2 = (Comparable) obj2;
        // rejects a null left operand
        comparable.getClass();
        // Identical references short-circuit to 0. Example: compare(3, 5) calls 5.compareTo(3),
        // which is positive, so 3 sorts after 5.
        return comparable == comparable2 ? 0 : comparable2.compareTo(comparable);
    }

    @Override
    public final BaseOrdering reverse() {
        return NaturalOrder.INSTANCE;
    }

    @Override
    public final String toString() {
        return "Ordering.natural().reverse()";
    }

    /**
     * Deserialising resolves to the shared INSTANCE instead of keeping a separate copy.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
