/*
 * A ResultTransformer that ignores the callback it is given and always returns the ScaleType it
 * wraps. Equality compares the wrapped values through StringUtils.areEqual, and the hash is the
 * value's own hash.
 */
package unnamed;

public final class WrappedValue implements ResultTransformer {
    public final ScaleType value;

    public WrappedValue(ScaleType scaleType) {
        this.value = scaleType;
    }

    @Override // unnamed.ResultTransformer
    public final Object transform(SuspendingCallback suspendingCallback) {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WrappedValue)) {
            return false;
        }
        return StringUtils.areEqual(this.value, ((WrappedValue) obj).value);
    }

    @Override
    public final int hashCode() {
        // Dereferences value, so it expects a non-null ScaleType.
        return this.value.hashCode();
    }
}
