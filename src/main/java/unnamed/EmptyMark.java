/*
 * Immutable value holding one millisecond timestamp. Equality, hash code and text form all come
 * from that single field, so two marks with the same timestamp are interchangeable as map keys or
 * set members.
 */
package unnamed;

public final class EmptyMark {
    public final long timestampMs;

    public EmptyMark(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyMark)) {
            return false;
        }
        return this.timestampMs == ((EmptyMark) other).timestampMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.timestampMs);
    }

    @Override
    public final String toString() {
        return Strings.appendLongAndString(new StringBuilder("EmptyMark(timestampMs="), this.timestampMs, ")");
    }
}
