package unnamed;

public interface TaskScheduler2 {
    void onTaskCompleted(long timeout, PendingContinuation continuation);
    Disposable schedule(long timeout, TimeoutRunnable block, ElementContext context);
}
