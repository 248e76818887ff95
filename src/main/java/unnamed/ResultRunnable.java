/*
 * Runnable base whose outcome lands in a future chosen by kind: kind 0 runs doWork and sets a
 * Binder2 to SUCCESS or to a FailureState holding what was thrown, while kind 1 completes a
 * CancellableContinuation with computeResult or its exception. Subclasses implement the hook their
 * kind runs. The static cancelWork stands apart: it runs the cancel statement for a work id and
 * its dependents, then stops the running worker and passes the id to every scheduler.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.work.impl.WorkDatabase;

import java.util.LinkedList;
import java.util.List;

public abstract class ResultRunnable implements Runnable {
    public final int kind;
    public final Object future;

    public ResultRunnable(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.future = new CancellableContinuation();
                break;
            default:
                this.future = new Binder2(1);
                break;
        }
    }

    /**
     * Breadth-first walk from str: each dequeued id not in state 3 or 4 gets the cancel statement
     * in its own transaction, and its dependents are queued whatever its state, so the chain below
     * it is still reached.
     */
    public static void cancelWork(WorkManagerHelper workManagerHelper, String str) {
        WorkDatabase workDatabase = workManagerHelper.database;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        AlarmScheduler dependencies = workDatabase.dependencyDao();
        LinkedList linkedList = new LinkedList();
        linkedList.add(str);
        while (!linkedList.isEmpty()) {
            String id = (String) linkedList.remove();
            int state = workSpecDao.getState(id);
            if (state != 3 && state != 4) {
                RoomDatabase db = workSpecDao.db;
                db.assertNotSuspendingTransaction();
                SharedSQLiteStatement cancelStatement = workSpecDao.cancelStatement;
                BoundStatement statement = cancelStatement.acquire();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                // The finally block ends the transaction and releases the shared statement even
                // when the update throws.
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    cancelStatement.release(statement);
                }
            }
            linkedList.addAll(dependencies.getDependentIds(id));
        }

        ListenerRegistry processor = workManagerHelper.processor;
        TaskHolder taskHolder;

        // Marking str cancelled and removing its worker happen together under the processor lock,
        // and the interrupt runs only after the lock is released.
        synchronized (processor.lock) {
            StreamManager.getLogger().getClass();
            processor.cancelledIds.add(str);
            taskHolder = processor.removeWorker(str);
        }

        ListenerRegistry.interrupt(taskHolder, 1);

        // Only the root id goes to the schedulers, not the dependents found above.
        for (WorkSchedulerSpi schedulerSpi : (List<WorkSchedulerSpi>) workManagerHelper.schedulers) {
            schedulerSpi.cancel(str);
        }
    }

    public abstract void doWork();

    public abstract List computeResult();

    /**
     * Failures are caught as Throwable and stored in the future instead of escaping run, so
     * callers learn of them only through that future.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Binder2 operation = (Binder2) this.future;
                try {
                    doWork();
                    operation.setState(Binder2.SUCCESS);
                } catch (Throwable th) {
                    operation.setState(new FailureState(th));
                }
                break;
            default:
                CancellableContinuation result = (CancellableContinuation) this.future;
                try {
                    result.complete(computeResult());
                } catch (Throwable th2) {
                    result.completeExceptionally(th2);
                }
        }
    }
}
