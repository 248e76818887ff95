/*
 * Executes the DAO's shared Room update/delete statement inside a transaction, with key, type and
 * time bound to its three parameters, and returns UnitValue.INSTANCE. The statement is acquired
 * before binding and released in the outer finally, even when the transaction throws.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateDeleteTask
    implements Callable
{

    public UpdateDeleteTask(ChannelEpgDaoImpl channeldaoimpl, String s, String s1, long l)
    {
        dao = channeldaoimpl;
        key = s;
        type = s1;
        time = l;
    }

    public final Object call()
    {
        Object obj = dao;
        RoomDatabase roomdatabase = ((ChannelEpgDaoImpl) (obj)).database;
        obj = ((ChannelEpgDaoImpl) (obj)).stateAdapter;
        SupportSQLiteStatement sqlstatement = ((SharedSQLiteStatement) (obj)).acquire();
        // Null strings are bound as SQL NULL rather than passed to bindString.
        if(key == null)
            sqlstatement.bindNull(1);
        else
            sqlstatement.bindString(1, key);
        if(type == null)
            sqlstatement.bindNull(2);
        else
            sqlstatement.bindString(2, type);
        sqlstatement.bindLong(3, time);
        try
        {
            roomdatabase.beginTransaction();
            try
            {
                sqlstatement.executeUpdateDelete();
                // The transaction is marked successful only after the statement runs; if execution
                // throws, endTransaction rolls the change back and the exception propagates.
                roomdatabase.setTransactionSuccessful();
            }
            finally
            {
                roomdatabase.endTransaction();
            }
        }
        finally
        {
            ((SharedSQLiteStatement) (obj)).release(sqlstatement);
        }
        return UnitValue.INSTANCE;
    }

    public final String key;
    public final String type;
    public final long time;
    public final ChannelEpgDaoImpl dao;
}
