/*
 * Runnable that completes result with null at once unless the work needs the extra foreground
 * step. In that case it posts a TaskRunnable to the task executor and attaches a DispatchRunnable3
 * listener to a fresh continuation, running on that same executor. Both are built from this
 * runnable's context, worker, workSpec and foreground updater.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class WorkForegroundRunnable implements Runnable {
    public static final int DEFAULT_FLAGS;

    public final Context context;
    public final CancellableContinuation result;
    public final ForegroundUpdater foregroundUpdater;
    public final TaskExecutor taskExecutor;
    public final WorkSpec workSpec;
    public final ListenableWorker worker;

    static {
        DEFAULT_FLAGS = 0;
        WorkLogger.tagWithPrefix("WorkForegroundRunnable");
    }

    public WorkForegroundRunnable(Context context, WorkSpec workSpec, ListenableWorker listenableWorker, ForegroundUpdater foregroundUpdater, TaskExecutor taskExecutor) {
        this.result = new CancellableContinuation();
        this.context = context;
        this.workSpec = workSpec;
        this.worker = listenableWorker;
        this.foregroundUpdater = foregroundUpdater;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        // Only expedited work on API levels below 31 needs the extra foreground step.
        if (!this.workSpec.expedited || Build.VERSION.SDK_INT >= 31) {
            this.result.set(null);
            return;
        }
        CancellableContinuation cancellableContinuation = new CancellableContinuation();
        TaskExecutor taskExecutor = this.taskExecutor;
        ((HandlerExecutor) taskExecutor.executor).execute(new TaskRunnable(this, cancellableContinuation, 27));
        cancellableContinuation.addListener(new DispatchRunnable3(18, this, cancellableContinuation, false), (HandlerExecutor) taskExecutor.executor);
    }
}
