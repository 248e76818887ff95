/*
 * Holds one task with the executor to run it on, chained to other listeners through next. TERMINAL
 * is a shared instance whose task and executor are both null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class Listener {
    public static final Listener TERMINAL = new Listener(null, null);
    public final Runnable task;
    public final Executor executor;
    public Listener next;

    public Listener(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
