/*
 * Base for holders of an AtomicReference that starts null, with subclass hooks to attach and
 * detach a lifecycle observer and to create a provider.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ProviderHolder {
	public final AtomicReference ref = new AtomicReference<>(null);

	public abstract void setListener(androidx.lifecycle.LifecycleObserver listener);

	public abstract LifecycleState2 createProvider();

	public abstract void clearListener(androidx.lifecycle.LifecycleObserver listener);
}
