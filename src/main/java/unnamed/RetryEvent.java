/*
 * An argument-free event whose instances all compare equal and share one hash code.
 */
package unnamed;

public final class RetryEvent extends CacheConfigFactory {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other != null && RetryEvent.class == other.getClass());
    }

    @Override
    public final int hashCode() {
        // Hashing the class name keeps the hash code matched to equals, since all instances are
        // equal.
        return RetryEvent.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
