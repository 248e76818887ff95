/*
 * Forwards a change to the wrapped observer only when the source's version differs from the last
 * one delivered, so repeated notifications at one version reach it once.
 */
package unnamed;

public final class VersionedObserver implements ObserverContext {
    public final ResultDispatcher3 observer;
    /**
     * -1 means nothing has been delivered yet, so the first change is forwarded unless the source
     * also reports -1.
     */
    public int lastVersion = -1;
    public final LifecycleRegistry2 versionSource;

    public VersionedObserver(final LifecycleRegistry2 eventSource, final ResultDispatcher3 resultDispatcher) {
        this.versionSource = eventSource;
        this.observer = resultDispatcher;
    }

    @Override
    public final void onChanged(final Object t) {
        int j = this.lastVersion;
        final LifecycleRegistry2 eventSource = this.versionSource;
        if (j != eventSource.getVersion()) {
            this.lastVersion = eventSource.getVersion();
            this.observer.deliver(t);
        }
    }
}
