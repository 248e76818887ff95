/*
 * Wraps a Runnable with a timestamp and a blocking flag handed to TimedRunnable; run calls the
 * wrapped Runnable directly.
 */
package unnamed;

public final class RunnableTask extends TimedRunnable {
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, long timestamp, boolean blocking) {
        super(timestamp, blocking);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        // Builds the wrapped class's simple name, its identity hash, the timestamp and the
        // inherited enabled flag shown as Blocking or Non-blocking, e.g. "Task[Foo@..., 1000,
        // Blocking]".
        Class<?> cls = this.runnable.getClass();
        Object[] parts = new Object[3];
        parts[0] = cls.getSimpleName();
        parts[1] = MathUtils2.identityHash(this.runnable);
        parts[2] = this.enabled ? "Blocking" : "Non-blocking";
        return "Task[" + parts[0] + '@' + parts[1] + ", " + this.timestamp + ", " + parts[2] + "]";
    }
}
