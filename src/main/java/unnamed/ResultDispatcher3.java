package unnamed;

import java.util.ArrayList;

public final class ResultDispatcher3 implements ObserverContext
{
    public final TaskExecutor source;
    public final Object payload;
    public final CryptoProviderFactory handler;
    public final ObserverRegistry scheduler;
    public ArrayList pending;
    
    public ResultDispatcher3(final TaskExecutor source, final Object payload, final CryptoProviderFactory handler, final ObserverRegistry scheduler) {
        this.source = source;
        this.payload = payload;
        this.handler = handler;
        this.scheduler = scheduler;
        this.pending = null;
    }
    
    /**
     * Never runs on the caller's thread: each delivered object gets a new runnable, and ordering
     * is up to the source executor.
     */
    @Override
    public final void deliver(final Object o) {
        final DispatchRunnable3 dispatchRunnable = new DispatchRunnable3(10, this, o, false);
        this.source.execute(dispatchRunnable);
    }
}
