/*
 * Timed task whose run hands its TaskEventLoop to the callback's onTrigger. Its toString appends
 * the callback's text to the base TimedTask description.
 */
package unnamed;

public final class ScheduledCallback extends TimedTask {
    public final Callback2 callback;
    public final TaskEventLoop task;

    public ScheduledCallback(TaskEventLoop task, long j, Callback2 callback) {
        super(j);
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.onTrigger(this.task);
    }

    @Override
    public final String toString() {
        return super.toString() + this.callback;
    }
}
