/*
 * Wraps an arbitrary value so that it can be compared by content: two wrappers are equal when
 * their values are equal. A null value has hash 0, and toString defers to a wrapped ClosedToken.
 */
package unnamed;

public final class ValueWrapper {
    public static final Sentinel EMPTY_TYPE = new Sentinel();
    public final Object value;

    public ValueWrapper(Object obj) {
        this.value = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ValueWrapper) && StringUtils.equal(this.value, ((ValueWrapper) obj).value);
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        // A ClosedToken prints itself unchanged, and any other value prints as "Value(...)".
        return obj instanceof ClosedToken ? ((ClosedToken) obj).toString() : "Value(" + obj + ")";
    }
}
