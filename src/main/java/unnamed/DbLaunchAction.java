/*
 * Holds a repository, database and rule so a later invoke can start one of two coroutines on the
 * shared scope of ScheduledRecordingsView. A kind of 0 starts RuleApplyCoroutine, and any other
 * kind starts RuleChangeNotifier. invoke returns UnitValue.INSTANCE right after launching and does
 * not wait for the coroutine.
 */
package unnamed;

import com.drasatix.player.database.AppDatabase;

public final class DbLaunchAction implements ThunkSupplier {
    public final AppDatabase database;
    /**
     * Chooses the branch in invoke: 0 takes the first branch, and every other value takes the
     * default branch.
     */
    public final int kind;
    public final SeriesRule payload;
    public final LayoutSetupAction repository;

    public DbLaunchAction(LayoutSetupAction repository, AppDatabase database, SeriesRule payload, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.database = database;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                CoroutineBuilders.launch(ScheduledRecordingsView.scope, null, new RuleApplyCoroutine(repository, database, payload, null), 3);
                return UnitValue.INSTANCE;
            default:
                CoroutineBuilders.launch(ScheduledRecordingsView.scope, null, new RuleChangeNotifier(repository, database, payload, null), 3);
                return UnitValue.INSTANCE;
        }
    }
}
