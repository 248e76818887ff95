/*
 * Holds three counters for a category: consecutive empty checks, total checks and a brokenAt
 * timestamp-like long. It gives the class value semantics, so two instances are equal when all
 * three fields match.
 */
package unnamed;

public final class CategoryStatus {
    public long brokenAt;
    public int consecutiveEmpty;
    public int totalChecked;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryStatus)) {
            return false;
        }
        CategoryStatus other = (CategoryStatus) obj;
        if (this.consecutiveEmpty != other.consecutiveEmpty) {
            return false;
        }
        if (this.brokenAt != other.brokenAt) {
            return false;
        }
        return this.totalChecked == other.totalChecked;
    }

    @Override
    public final int hashCode() {
        // The hash starts from consecutiveEmpty, scaled by 31 and folded with brokenAt through
        // HashUtils.combineLong. totalChecked is then added, so every field that equals compares
        // also feeds the hash.
        int hash = Integer.hashCode(this.consecutiveEmpty);
        return Integer.hashCode(this.totalChecked)
                + HashUtils.combineLong(this.brokenAt, hash * 31, 31);
    }

    @Override
    public final String toString() {
        int c = this.consecutiveEmpty;
        long b = this.brokenAt;
        int t = this.totalChecked;
        // The helper builds the opening with the first two labels and values; the rest is appended
        // here to close the text.
        StringBuilder s = TextAndLayoutHelper.buildMixedString(c, b, "CategoryStatus(consecutiveEmpty=", ", brokenAt=");
        s.append(", totalChecked=");
        s.append(t);
        s.append(")");
        return s.toString();
    }
}
