/*
 * Holds a fixed array of tasks and a count of those not yet completed; the count starts at the
 * array length and is changed atomically through NOT_COMPLETED_COUNT_UPDATER.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class TaskBatch {
    public final ValueSource[] tasks;

    private volatile int notCompletedCount$volatile;

    public TaskBatch(ValueSource[] tasks) {
        this.tasks = tasks;
        this.notCompletedCount$volatile = tasks.length;
    }

    /**
     * The updater finds the field by its name, so renaming the field breaks class initialisation.
     */
    public static final AtomicIntegerFieldUpdater NOT_COMPLETED_COUNT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(TaskBatch.class, "notCompletedCount$volatile");
}
