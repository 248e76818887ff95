package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ProviderHolder {
	/**
	 * Starts as null.
	 */
	public final AtomicReference ref = new AtomicReference<>(null);

	public abstract void setListener(ProviderCallback listener);

	public abstract LifecycleState2 createProvider();

	public abstract void clearListener(ProviderCallback listener);
}
