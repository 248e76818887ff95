/*
 * Ties an observer's active flag to a lifecycle owner. attach registers it with the owner's
 * lifecycle. Each state change re-checks whether the owner is at least STARTED, and once the owner
 * is destroyed the observer is removed from the registry.
 */
package unnamed;

public final class OwnerBoundObserver extends LifecycleObserverBase implements StateChangeObserver {

    public final LifecycleRegistry2 registry;
    public final LifecycleHost owner;

    public OwnerBoundObserver(LifecycleRegistry2 registry, LifecycleHost owner, ObserverContext observerContext) {
        super(registry, observerContext);
        this.registry = registry;
        this.owner = owner;
    }

    @Override
    public boolean isActive() {
        return owner.getLifecycle().getCurrentState().isAtLeast(LifecycleState2.STARTED);
    }

    @Override
    public void onStateChanged(LifecycleHost source, LifecycleEvent event) {
        LifecycleState2 stateCurrent = owner.getLifecycle().getCurrentState();
        // Once the owner is DESTROYED, the observer is removed and no active-state update is made.
        if (stateCurrent == LifecycleState2.DESTROYED) {
            registry.removeObserver(observer);
            return;
        }
        LifecycleState2 statePrevious = null;
        // Repeat until the state stops changing while the active flag is updated
        while (statePrevious != stateCurrent) {
            updateActiveState(isActive());
            statePrevious = stateCurrent;
            stateCurrent = owner.getLifecycle().getCurrentState();
        }
    }

    @Override
    public void attach() {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public boolean isOwner(LifecycleHost lifecycleOwner) {
        return owner == lifecycleOwner;
    }
}
