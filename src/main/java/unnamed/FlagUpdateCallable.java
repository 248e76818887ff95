/*
 * Runs a two-parameter UPDATE or DELETE on the channel EPG DAO inside a database transaction and
 * returns UnitValue.INSTANCE. Mode 0 uses the DAO's orderAdapter statement and any other mode uses
 * its sessionAdapter. In both, parameter 1 gets the boolean as 1 or 0 and parameter 2 gets the
 * timestamp.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class FlagUpdateCallable implements Callable {
   public final ChannelEpgDaoImpl dao;
   public final boolean enabled;
   public final long timestamp;
   public final int mode;

   public FlagUpdateCallable(ChannelEpgDaoImpl dao, boolean enabled, long timestamp, int mode) {
      this.dao = dao;
      this.enabled = enabled;
      this.timestamp = timestamp;
      this.mode = mode;
   }

   @Override
   public final Object call() {
      switch(this.mode) {
         // For example, enabled=false, timestamp=42 and mode=5 land here and run sessionAdapter
         // with (0, 42).
         default: {
            ChannelEpgDaoImpl epgDao = this.dao;
            SharedSQLiteStatement statement = epgDao.sessionAdapter;
            RoomDatabase database = epgDao.database;
            SupportSQLiteStatement sqlStatement = statement.acquire();
            if (enabled) {
               sqlStatement.bindLong(1, 1L);
            } else {
               sqlStatement.bindLong(1, 0L);
            }

            sqlStatement.bindLong(2, timestamp);

            try {
               // setTransactionSuccessful is reached only if executeUpdateDelete does not throw,
               // so a failed statement is rolled back by endTransaction.
               database.beginTransaction();

               try {
                  sqlStatement.executeUpdateDelete();
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            } finally {
               // The shared statement is always released, even on failure, so the adapter can hand
               // it out again on the next acquire.
               statement.release(sqlStatement);
            }

            return UnitValue.INSTANCE;
         }
         // Same steps as the default branch but on orderAdapter; for example, enabled=true,
         // timestamp=42 binds (1, 42).
         case 0: {
            ChannelEpgDaoImpl epgDao = this.dao;
            SharedSQLiteStatement statement = epgDao.orderAdapter;
            RoomDatabase database = epgDao.database;
            SupportSQLiteStatement sqlStatement = statement.acquire();
            if (enabled) {
               sqlStatement.bindLong(1, 1L);
            } else {
               sqlStatement.bindLong(1, 0L);
            }

            sqlStatement.bindLong(2, timestamp);

            try {
               database.beginTransaction();

               try {
                  sqlStatement.executeUpdateDelete();
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            } finally {
               statement.release(sqlStatement);
            }

            return UnitValue.INSTANCE;
         }
      }
   }
}
