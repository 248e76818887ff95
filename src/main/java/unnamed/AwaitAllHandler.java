/*
 * Completion callback for one task in a batch that awaits all of its tasks. Every handler in a
 * batch shares the TaskBatch state, whose atomic counter tracks unfinished tasks, and a
 * continuation that receives either the first failure or the full result list. The disposer is
 * read atomically through disposerUpdater.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AwaitAllHandler extends CompletionNode {
    public static final AtomicReferenceFieldUpdater disposerUpdater;
    public Disposable disposable;
    private volatile Object _disposer$volatile;
    public final TaskBatch state;
    public final Callback2 continuation;

    static {
        disposerUpdater = AtomicReferenceFieldUpdater.newUpdater(AwaitAllHandler.class, Object.class, "_disposer$volatile");
    }

    public AwaitAllHandler(final TaskBatch state, final Callback2 continuation) {
        this.state = state;
        this.continuation = continuation;
    }

    /**
     * Always reports itself as inactive.
     */
    @Override
    public final boolean isActive() {
        return false;
    }

    /**
     * On failure, completeResume runs and the disposer is disposed only if tryResume returns a
     * token, meaning the continuation was not resumed earlier. On success, only the call that
     * takes the counter to zero builds the result list. The list holds each task's value in
     * task-array order. For example, with 3 tasks, the third success triggers it.
     */
    @Override
    public final void onComplete(final Throwable t) {
        final Callback2 continuation = this.continuation;
        if (t != null) {
            final Variant tryResume = continuation.tryResume(new Failure2(t, false), null);
            if (tryResume != null) {
                continuation.completeResume(tryResume);
                final Disposer disposer = (Disposer)AwaitAllHandler.disposerUpdater.get(this);
                if (disposer != null) {
                    disposer.dispose();
                }
            }
        } else if (TaskBatch.NOT_COMPLETED_COUNT_UPDATER.decrementAndGet(this.state) == 0) {
            final DeferredCoroutine[] tasks = this.state.tasks;
            final ArrayList<Object> value = new ArrayList<Object>(tasks.length);
            for (int i = 0; i < tasks.length; ++i) {
                value.add(tasks[i].getValue());
            }
            continuation.resumeWith(value);
        }
    }
}
