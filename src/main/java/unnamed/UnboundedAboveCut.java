/*
 * Stands for the +∞ end of a range as the single ABOVE_ALL instance. It compares above every other
 * bound, has no endpoint and cannot describe a lower bound. readResolve keeps it a single instance
 * after deserialization.
 */
package unnamed;

public final class UnboundedAboveCut extends Bound {
    public static final UnboundedAboveCut ABOVE_ALL = new UnboundedAboveCut("");
    private static final long serialVersionUID = 0;

    public UnboundedAboveCut(Comparable value) {
        super(value);
    }

    @Override
    public final Comparable endpoint() {
        throw new IllegalStateException("range unbounded on this side");
    }

    @Override
    public final void describeLowerBound(StringBuilder sb) {
        throw new AssertionError();
    }

    @Override
    public final void describeUpperBound(StringBuilder sb) {
        sb.append("+\u221e)");
    }

    @Override
    public final int compareTo(Bound other) {
        // Equal only to itself and greater than any other bound.
        return other == this ? 0 : 1;
    }

    @Override
    public final int hashCode() {
        // An identity hash fits, since equality here is identity.
        return System.identityHashCode(this);
    }

    @Override
    public final String toString() {
        return "+\u221e";
    }

    @Override
    public final boolean isLessThan(Comparable comparable) {
        return false;
    }

    private Object readResolve() {
        return ABOVE_ALL;
    }
}
