package unnamed;

/** Tells whether the process may still open more file descriptors (see FileCountLimiter). */
public interface CapacityCheck {
    boolean isUnderFileLimit();
}
