package unnamed;

/**
 * A lifecycle observer that cancels its associated coroutine job
 * when the lifecycle reaches the DESTROYED state.
 */
public final class LifecycleCoroutineBinding implements s61, ResultProvider {
    public final ProviderHolder lifecycle;
    public final kotlin.coroutines.CoroutineContext coroutineContext;

    public LifecycleCoroutineBinding(final ProviderHolder lifecycleRef, final kotlin.coroutines.CoroutineContext coroutineContextRef) {
        this.lifecycle = lifecycleRef;
        this.coroutineContext = coroutineContextRef;
        if (lifecycleRef.createProvider() == LifecycleState2.DESTROYED) {
            CommonUtils.cancelContextJob(coroutineContextRef);
        }
    }

    /**
     * Called when the observed lifecycle state changes.
     */
    @Override
    public final void a1(final u61 source, final LifecycleEvent event) {
        if (this.lifecycle.createProvider().compareTo(LifecycleState2.DESTROYED) <= 0) {
            this.lifecycle.clearListener(this);
            final kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) this.coroutineContext.get(StreamManager.VERSION_9);
            if (job != null) {
                job.cancel(null);
            }
        }
    }

    /**
     * Returns the coroutine context that this observer manages.
     */
    @Override
    public final kotlin.coroutines.CoroutineContext getResult() {
        return this.coroutineContext;
    }
}
