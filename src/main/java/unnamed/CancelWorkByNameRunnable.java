/*
 * Cancels every work item that the WorkDatabase lists under one name, all inside a single database
 * transaction. If asked to, it then reschedules the remaining work.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public final class CancelWorkByNameRunnable extends ResultRunnable {

    public final WorkManagerHelper workManager;

    public final String name;

    public final boolean reschedule;

    public CancelWorkByNameRunnable(WorkManagerHelper workManagerHelper, String name, boolean reschedule) {
        super(0);
        workManager = workManagerHelper;
        this.name = name;
        this.reschedule = reschedule;
    }

    @Override
    public final void doWork() {
        WorkManagerHelper workManagerHelper = workManager;
        WorkDatabase workDatabase = workManagerHelper.workDatabase;
        // The cancellations commit together. endTransaction runs in the finally block, so if a
        // cancel throws before setTransactionSuccessful, none of them is committed and the
        // exception propagates.
        workDatabase.beginTransaction();
        try {
            // Each id returned by a1().AI(name) goes to ResultRunnable.cancelWork. An empty result
            // cancels nothing.
            for (String workSpecId : (ArrayList<String>) workDatabase.a1().AI(name)) {
                ResultRunnable.cancelWork(workManagerHelper, workSpecId);
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Rescheduling runs only after the transaction has ended, and it is skipped when the loop
        // threw.
        if (reschedule) {
            WorkVersion.schedule(workManagerHelper.configuration, workManagerHelper.workDatabase, workManagerHelper.schedulers);
        }
    }
}
