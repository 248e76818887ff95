/*
 * Supplies the static DefaultDispatchers.dispatcher as this owner's dispatcher.
 */
package unnamed;

public final class DispatcherSource implements LifecycleOwner {
    @Override // unnamed.LifecycleOwner
    public final ProviderHolder getDispatcher() {
        return DefaultDispatchers.dispatcher;
    }
}
