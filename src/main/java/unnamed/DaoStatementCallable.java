/*
 * Runs one of three prepared Room statements of ProfilePlaylistStateDaoImpl for a single key and
 * returns UnitValue.INSTANCE. The mode picks the statement. Each branch acquires a shared
 * statement, binds the key and executes it between beginTransaction and endTransaction. The
 * statement is released in an outer finally, so it goes back to its adapter even when execution
 * throws.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class DaoStatementCallable implements Callable
{
    /**
     * Selects the branch: 0 uses countAdapter, 1 uses stateAdapter, and any other value uses
     * deleteAdapter.
     */
    public final int mode;
    public final ProfilePlaylistStateDaoImpl dao;
    public final long key;
    
    public DaoStatementCallable(final ProfilePlaylistStateDaoImpl dao, final long key, final int mode) {
        this.mode = mode;
        this.dao = dao;
        this.key = key;
    }


	@Override
	public final Object call() {
		switch (this.mode) {
    		case 0: {
    			final ProfilePlaylistStateDaoImpl dao = this.dao;
    			final SharedSQLiteStatement countAdapter = dao.countAdapter;
    			final RoomDatabase database = dao.database;
    			final SupportSQLiteStatement acquire = countAdapter.acquire();
    			final long key = this.key;
    			// The same key is bound to placeholders 1 and 2, so this statement reads it twice.
    			acquire.bindLong(1, key);
    			acquire.bindLong(2, key);
    			try {
    			    database.beginTransaction();
    			    try {
    			        acquire.executeUpdateDelete();
    			        database.setTransactionSuccessful();
    			    } 
    			    finally {
    			        // If setTransactionSuccessful was never reached because the update threw,
    			        // endTransaction rolls the change back and the data stays as it was.
    			        database.endTransaction();
    			    }
    			} 
    			finally {
    			    countAdapter.release(acquire);
    			}
    			return UnitValue.INSTANCE;
    		}
    		case 1: {
    			final ProfilePlaylistStateDaoImpl dao3 = this.dao;
    			final SharedSQLiteStatement stateAdapter = dao3.stateAdapter;
    			final RoomDatabase database3 = dao3.database;
    			final SupportSQLiteStatement acquire3 = stateAdapter.acquire();
    			acquire3.bindLong(1, this.key);
    			try {
    			    database3.beginTransaction();
    			    try {
    			        acquire3.executeUpdateDelete();
    			        database3.setTransactionSuccessful();
    			    } 
    			    finally {
    			        database3.endTransaction();
    			    }
    			} 
    			finally {
    			    stateAdapter.release(acquire3);
    			}
    			return UnitValue.INSTANCE;
    		}
    		default: {
    			final ProfilePlaylistStateDaoImpl dao2 = this.dao;
    			final SharedSQLiteStatement deleteAdapter = dao2.deleteAdapter;
    			final RoomDatabase database2 = dao2.database;
    			final SupportSQLiteStatement acquire2 = deleteAdapter.acquire();
    			acquire2.bindLong(1, this.key);
    			try {
    			    database2.beginTransaction();
    			    try {
    			        // This branch calls executeInsert rather than executeUpdateDelete, and the
    			        // returned row id is discarded.
    			        acquire2.executeInsert();
    			        database2.setTransactionSuccessful();
    			    } 
    			    finally {
    			        database2.endTransaction();
    			    }
    			} 
    			finally {
					deleteAdapter.release(acquire2);
				}
    			return UnitValue.INSTANCE;
    		}
		}
	}
}
