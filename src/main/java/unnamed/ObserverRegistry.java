/*
 * Attaches each registered VersionedObserver to its own versionSource while this object is active,
 * and detaches it when this object becomes inactive. The sources are therefore watched only during
 * that span.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Forwards its own activation to every registered source.
 */
public final class ObserverRegistry extends ObservableData {

    public ObserverMap observers;

    /**
     * Starts observing every registered source.
     */
    @Override
    public final void onActive() {
        Iterator iterator = this.observers.iterator();

        while (iterator.hasNext()) {
            VersionedObserver observer = (VersionedObserver) ((Map.Entry) iterator.next()).getValue();
            // The map value itself is the observer registered here, and the same object is later
            // passed to removeObserver.
            observer.versionSource.observeForever(observer);
        }

    }

    /**
     * Detaches all the observers.
     */
    @Override
    public final void onInactive() {
        Iterator iterator = this.observers.iterator();

        while (iterator.hasNext()) {
            VersionedObserver observer = (VersionedObserver) ((Map.Entry) iterator.next()).getValue();
            observer.versionSource.removeObserver(observer);
        }

    }
}
