/*
 * Links a job to a dispatcher's listener slot: start registers this handle, release removes it,
 * and onCancel completes the job with null. The job must be a CompletableDeferred, or onCancel
 * throws ClassCastException.
 */
package unnamed;

public final class TaskHandle implements TaskCallbacks {

    public final ProviderHolder dispatcher;
    public final kotlinx.coroutines.Job completion;

    public TaskHandle(ProviderHolder dispatcher, kotlinx.coroutines.Job completion) {
        this.dispatcher = dispatcher;
        this.completion = completion;
    }

    @Override
    public final void onCancel() {
        ((kotlinx.coroutines.CompletableDeferred<Object>) this.completion).complete(null);
    }

    @Override
    public final void release() {
        this.dispatcher.clearListener(this);
    }

    @Override
    public final void start() {
        this.dispatcher.setListener(this);
    }
}
