/*
 * Lists lifecycle events and maps each one to the state it leads to. Stopping goes back to CREATED
 * and pausing goes back to STARTED.
 */
package unnamed;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY;

    public static final LifecycleEventCompanion Companion = new LifecycleEventCompanion();

    public final LifecycleState2 getTargetState() {
        switch (this) {
            case ON_CREATE:
            case ON_STOP:
                return LifecycleState2.CREATED;
            case ON_START:
            case ON_PAUSE:
                return LifecycleState2.STARTED;
            case ON_RESUME:
                return LifecycleState2.RESUMED;
            case ON_DESTROY:
                return LifecycleState2.DESTROYED;
            // ON_ANY is the only constant with no target state and throws
            // IllegalArgumentException.
            default:
                throw new IllegalArgumentException(this + " has no target state");
        }
    }
}
