package unnamed;

public final class Fraction {
    public final long numerator;
    public final long denominator;

    public Fraction(long numerator, long denominator) {
        // A zero denominator gives 0/1, so (5, 0) becomes 0/1. Other values are not reduced, so
        // (2, 4) stays 2/4.
        if (denominator == 0) {
            this.numerator = 0L;
            this.denominator = 1L;
        } else {
            this.numerator = numerator;
            this.denominator = denominator;
        }
    }

    @Override
    public final String toString() {
        return this.numerator + "/" + this.denominator;
    }
}
