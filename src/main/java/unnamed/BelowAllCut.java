/*
 * A single shared Bound that lies below every value: it reports less than any comparable and any
 * other bound, renders as the open lower end "(-∞", and refuses to act as an upper bound or to
 * supply an endpoint.
 */
package unnamed;

public final class BelowAllCut extends Bound {
    public static final BelowAllCut INSTANCE = new BelowAllCut("");
    private static final long serialVersionUID = 0;

    /**
     * Deserialization returns the shared instance, which keeps the identity checks in compareToCut
     * and hashCode valid.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public final void describeAsUpperBound(StringBuilder sb) {
        throw new AssertionError();
    }

    @Override
    public final int compareToCut(Bound bound) {
        return bound == this ? 0 : -1;
    }

    @Override
    public final Comparable endpoint() {
        throw new IllegalStateException("range unbounded on this side");
    }

    @Override
    public final void describeAsLowerBound(StringBuilder sb) {
        sb.append("(-∞");
    }

    @Override
    public final boolean isLessThan(Comparable comparable) {
        return true;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public final String toString() {
        return "-∞";
    }

    public BelowAllCut(Comparable comparable) {
        super(comparable);
    }
}
