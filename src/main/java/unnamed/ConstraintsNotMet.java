/*
 * A WorkConstraint that carries one integer reason code. Equality, hashing and the string form all
 * depend on that field alone, so two instances with the same reason are interchangeable as map
 * keys.
 */
package unnamed;

public final class ConstraintsNotMet extends WorkConstraint {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // This check also rejects null, so equals(null) returns false.
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet constraintsNotMet = (ConstraintsNotMet) obj;
        return this.reason == constraintsNotMet.reason;
    }

    @Override
    public final int hashCode() {
        // Hashes only the reason, which keeps it consistent with equals.
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return "ConstraintsNotMet(reason=" + this.reason + ")";
    }
}
