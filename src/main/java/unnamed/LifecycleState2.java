/*
 * Lifecycle states from DESTROYED up to RESUMED; isAtLeast compares declaration order, so STARTED
 * is at least CREATED.
 */
package unnamed;

public enum LifecycleState2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    LifecycleState2() {
    }

    public final boolean isAtLeast(LifecycleState2 state) {
        return compareTo(state) >= 0;
    }
}
