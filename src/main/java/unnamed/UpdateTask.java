/*
 * Runs one parameterized update or delete statement against the Room database of a
 * ChannelEpgDaoImpl, with all 31 values captured at construction. call borrows the shared
 * statement from playlistUpdateAdapter and binds each value to the placeholder whose position
 * equals its field number. It then executes the statement inside a transaction and hands the
 * statement back for reuse. Because binding is positional, the field order must match the
 * placeholder order of that statement's SQL.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateTask implements Callable {

    /**
     * Supplies both the shared statement and the database whose transaction wraps it.
     */
    public final ChannelEpgDaoImpl owner;
    public final String column01;
    public final String column02;
    public final String column03;
    public final String column04;
    public final String column05;
    public final String column06;
    public final String column07;
    public final String column08;
    public final String column09;
    public final String column10;
    public final String column11;
    /**
     * The boxed Float and Integer fields may be null and then bind as SQL NULL; the primitive
     * fields column23 and column29 to column31 always carry a value.
     */
    public final Float column12;
    public final Integer column13;
    public final String column14;
    public final String column15;
    public final String column16;
    public final String column17;
    public final String column18;
    public final String column19;
    public final String column20;
    public final String column21;
    public final String column22;
    public final boolean column23;
    public final String column24;
    public final String column25;
    public final String column26;
    public final Integer column27;
    public final String column28;
    public final int column29;
    public final long column30;
    public final long column31;

    /**
     * Values are stored as given, without checks, and call binds exactly these values whenever it
     * later runs.
     */
    public UpdateTask(final ChannelEpgDaoImpl owner, final String column01, final String column02,
            final String column03, final String column04, final String column05,
            final String column06, final String column07, final String column08,
            final String column09, final String column10, final String column11,
            final Float column12, final Integer column13, final String column14,
            final String column15, final String column16, final String column17,
            final String column18, final String column19, final String column20,
            final String column21, final String column22, final boolean column23,
            final String column24, final String column25, final String column26,
            final Integer column27, final String column28, final int column29,
            final long column30, final long column31) {
        super();
        this.owner = owner;
        this.column01 = column01;
        this.column02 = column02;
        this.column03 = column03;
        this.column04 = column04;
        this.column05 = column05;
        this.column06 = column06;
        this.column07 = column07;
        this.column08 = column08;
        this.column09 = column09;
        this.column10 = column10;
        this.column11 = column11;
        this.column12 = column12;
        this.column13 = column13;
        this.column14 = column14;
        this.column15 = column15;
        this.column16 = column16;
        this.column17 = column17;
        this.column18 = column18;
        this.column19 = column19;
        this.column20 = column20;
        this.column21 = column21;
        this.column22 = column22;
        this.column23 = column23;
        this.column24 = column24;
        this.column25 = column25;
        this.column26 = column26;
        this.column27 = column27;
        this.column28 = column28;
        this.column29 = column29;
        this.column30 = column30;
        this.column31 = column31;
    }

    @Override
    public final Object call() {
        final ChannelEpgDaoImpl dao = this.owner;
        final SharedSQLiteStatement sharedStmt = dao.playlistUpdateAdapter;
        final RoomDatabase database = dao.database;
        // acquire hands out a statement that must be released after use; the outer finally at the
        // end of call releases it once execution has been attempted.
        final SupportSQLiteStatement statement = sharedStmt.acquire();
        // Each nullable field becomes bindNull when null, so an unset value is written as SQL NULL
        // rather than skipped, and every position from 1 to 31 gets a binding.
        if (column01 == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, column01);
        }
        if (column02 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, column02);
        }
        if (column03 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, column03);
        }
        if (column04 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, column04);
        }
        if (column05 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, column05);
        }
        if (column06 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, column06);
        }
        if (column07 == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, column07);
        }
        if (column08 == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, column08);
        }
        if (column09 == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, column09);
        }
        if (column10 == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, column10);
        }
        if (column11 == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, column11);
        }
        if (column12 == null) {
            statement.bindNull(12);
        } else {
            // The float is widened to double for binding; widening is exact, so 0.1f is stored as
            // 0.10000000149011612, not 0.1.
            statement.bindDouble(12, column12.floatValue());
        }
        if (column13 == null) {
            statement.bindNull(13);
        } else {
            // Integer values are widened to long, keeping their sign.
            statement.bindLong(13, column13.intValue());
        }
        if (column14 == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, column14);
        }
        if (column15 == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, column15);
        }
        if (column16 == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, column16);
        }
        if (column17 == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, column17);
        }
        if (column18 == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, column18);
        }
        if (column19 == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, column19);
        }
        if (column20 == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, column20);
        }
        if (column21 == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, column21);
        }
        if (column22 == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, column22);
        }
        // SQLite has no boolean type, so true binds as 1 and false as 0.
        statement.bindLong(23, (long) (column23 ? 1 : 0));
        if (column24 == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, column24);
        }
        if (column25 == null) {
            statement.bindNull(25);
        } else {
            statement.bindString(25, column25);
        }
        if (column26 == null) {
            statement.bindNull(26);
        } else {
            statement.bindString(26, column26);
        }
        if (column27 == null) {
            statement.bindNull(27);
        } else {
            statement.bindLong(27, column27.intValue());
        }
        if (column28 == null) {
            statement.bindNull(28);
        } else {
            statement.bindString(28, column28);
        }
        // Positions 29 to 31 come from primitives and are always bound with a value.
        statement.bindLong(29, (long) column29);
        statement.bindLong(30, column30);
        statement.bindLong(31, column31);
        try {
            // setTransactionSuccessful is reached only if the update returns without throwing;
            // endTransaction in the finally then commits, or rolls back when an exception skipped
            // the success mark.
            database.beginTransaction();
            try {
                // The affected row count this returns is discarded.
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // Releasing in a finally returns the statement to playlistUpdateAdapter for reuse even
            // when the update throws; the exception still propagates out of call.
            sharedStmt.release(statement);
        }
        // The result carries no data; callers get UnitValue.INSTANCE whatever the row count.
        return UnitValue.INSTANCE;
    }
}
