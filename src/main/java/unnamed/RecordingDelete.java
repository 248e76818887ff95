package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Writes a list of state rows through a DAO's insertion adapter in one transaction. Kind 1 takes
 * a ProfileChannelStateDaoImpl, any other kind a ProfilePlaylistStateDaoImpl; both adapters
 * replace rows with the same key.
 */
public final class RecordingDelete implements Callable {
    public final Object dao;
    public final List items;
    public final int kind;

    public RecordingDelete(Object dao, List items, int kind) {
        this.dao = dao;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        RoomDatabase database;
        EntityInsertionAdapter adapter;
        if (this.kind == 1) {
            ProfileChannelStateDaoImpl channelStates = (ProfileChannelStateDaoImpl) this.dao;
            database = channelStates.database;
            adapter = channelStates.insertAdapter;
        } else {
            ProfilePlaylistStateDaoImpl playlistStates = (ProfilePlaylistStateDaoImpl) this.dao;
            database = playlistStates.database;
            adapter = playlistStates.insertionAdapter;
        }
        database.beginTransaction();
        try {
            adapter.insert((Iterable) this.items);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
