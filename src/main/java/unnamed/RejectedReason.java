/*
 * A rejection carrying a reason string, compared and printed by that reason alone, so two
 * instances with equal reasons are equal and hash alike; hashCode dereferences reason, so it needs
 * a non-null reason.
 */
package unnamed;

public final class RejectedReason extends RejectedBase {
    public final String reason;
    public RejectedReason(String reason) { this.reason = reason; }
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RejectedReason)) return false;
        RejectedReason other = (RejectedReason) o;
        if (!StringUtils.areEqual(this.reason, other.reason)) return false;
        return true;
    }
    public int hashCode() { return this.reason.hashCode(); }
    public String toString() { return Strings.appendTwo(new StringBuilder("Rejected(reason="), this.reason, ")"); }
}
