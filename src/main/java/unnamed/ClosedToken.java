/*
 * Sentinel for a closed state that may carry the Throwable that caused it. Equality and hashCode
 * depend only on that cause, so two tokens with no cause are equal and both hash to 0.
 */
package unnamed;

public final class ClosedToken extends Sentinel {
    public final Throwable cause;

    public ClosedToken(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof ClosedToken) && ObjectUtils.areEqual(this.cause, ((ClosedToken) other).cause);
    }

    @Override
    public final int hashCode() {
        Throwable throwable = this.cause;
        if (throwable != null) {
            return throwable.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ")";
    }
}
