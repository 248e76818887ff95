/*
 * Runs one write of a SeriesRule through the DAO's adapters inside a Room transaction, so the
 * write can be submitted as a Callable. kind 0 inserts the rule and returns the new row id as a
 * Long. Any other kind updates the rule and returns UnitValue.INSTANCE.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.concurrent.Callable;

public final class DatabaseTransactionCallable implements Callable {
    public final int kind;
    public final SeriesRuleDaoImpl entity;
    public final SeriesRule rule;

    public DatabaseTransactionCallable(SeriesRuleDaoImpl seriesRuleDao, SeriesRule seriesRule, int kind) {
        this.kind = kind;
        this.entity = seriesRuleDao;
        this.rule = seriesRule;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                SeriesRuleDaoImpl dao = this.entity;
                RoomDatabase database = (AppDatabase_Impl) dao.database;
                database.beginTransaction();
                Long id;
                try {
                    id = ((ChannelStateInsertAdapter) dao.insertAdapter).insertAndReturnId(rule);
                    // The transaction is marked successful only after the insert returns. If the
                    // insert throws, endTransaction in finally runs without the mark, so the
                    // transaction rolls back and the exception propagates.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return id;
            }
            default: {
                SeriesRuleDaoImpl dao = this.entity;
                RoomDatabase database = (AppDatabase_Impl) dao.database;
                database.beginTransaction();
                try {
                    ((SimpleStatement) dao.updateAdapter).handle(rule);
                    // Same commit-or-roll-back pattern as the insert branch.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
