/*
 * Passes the outcome of another computation on to the TaskFuture given at construction, running
 * itself on InlineExecutor.INSTANCE. An ExecutionException hands its cause to the future, a
 * CancellationException cancels the future without interrupting, and any other throwable is set as
 * it is. Both success and failure first clear the future's listener field.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public abstract class ListenerRunnable extends ListenerBase2 {
    final TaskFuture future;
    private final Executor listenerExecutor;

    public ListenerRunnable(TaskFuture taskFuture) {
        this.future = taskFuture;
        this.listenerExecutor = InlineExecutor.INSTANCE;
    }

    public final void executeListener() {
        try {
            this.listenerExecutor.execute(this);
        } catch (RejectedExecutionException e) {
            // A rejected execution fails the future rather than throwing to the caller.
            this.future.setException(e);
        }
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final void onFailure(Throwable th) {
        TaskFuture taskFuture = this.future;
        taskFuture.listener = null;
        if (th instanceof ExecutionException) {
            taskFuture.setException(((ExecutionException) th).getCause());
        } else if (th instanceof CancellationException) {
            taskFuture.cancel(false);
        } else {
            taskFuture.setException(th);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        TaskFuture taskFuture = this.future;
        taskFuture.listener = null;
        ((SetListener) this).future.set(obj);
    }
}
