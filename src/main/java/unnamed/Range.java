/*
 * Models an interval of Comparable values between a lower and an upper cut, and acts as a
 * predicate that accepts values inside it. The constructor validates the pair of cuts. Equality,
 * hashing and the text form all derive from those same two cuts. The static all range runs from
 * below every value to above every value.
 */
package unnamed;

public final class Range extends RangeSerializationBase implements CharPredicate {
    private static final long serialVersionUID = 0L;
    public static final Range all;
    final Bound lowerBound;
    final Bound upperBound;

    static {
        Range range =  new Range(BelowAllCut.INSTANCE, UnboundedAboveCut.ABOVE_ALL);
        all = range;
    }

    public Range(Bound lowerBound, Bound upperBound) {
        lowerBound.getClass();
        this.lowerBound = lowerBound;
        upperBound.getClass();
        this.upperBound = upperBound;
        // Rejects a lower cut that sorts after the upper cut, a lower cut of above-all and an
        // upper cut of below-all. The error message uses the same lower..upper text as toString.
        if (lowerBound.compareToCut(upperBound) > 0 || lowerBound == UnboundedAboveCut.ABOVE_ALL || upperBound == BelowAllCut.INSTANCE) {
            StringBuilder sb = new StringBuilder(16);
            lowerBound.describeAsLowerBound(sb);
            sb.append("..");
            upperBound.describeAsUpperBound(sb);
            throw new IllegalArgumentException("Invalid range: ".concat(sb.toString()));
        }
    }

    public final boolean hasUpperBound() {
        return this.upperBound != UnboundedAboveCut.ABOVE_ALL;
    }

    public final Comparable upperEndpoint() {
        return this.upperBound.endpoint();
    }

    @Override // unnamed.CharPredicate
    public final boolean apply(Object input) {
        Comparable value = (Comparable) input;
        value.getClass();
        // A value is inside when the lower cut lies below it and the upper cut does not, so the
        // cut types decide whether each endpoint itself is included.
        return this.lowerBound.isLessThan(value) && !this.upperBound.isLessThan(value);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof Range range)) {
            return false;
        }
        return this.lowerBound.equals(range.lowerBound) && this.upperBound.equals(range.upperBound);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return (this.lowerBound.hashCode() * 31) + this.upperBound.hashCode();
    }

    public Object readResolve() {
        Range range = all;
        // Deserialization returns the shared all instance when the read range equals it, so only
        // one unbounded range object is kept.
        return equals(range) ? range : this;
    }

    @Override // java.lang.Object
    public final String toString() {
        Bound bound = this.lowerBound;
        Bound upperBound = this.upperBound;
        StringBuilder sb = new StringBuilder(16);
        bound.describeAsLowerBound(sb);
        sb.append("..");
        upperBound.describeAsUpperBound(sb);
        return sb.toString();
    }
}
