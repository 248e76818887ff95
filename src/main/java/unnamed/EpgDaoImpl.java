package unnamed;

import androidx.room.RoomSQLiteQuery;

import com.drasatix.player.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Artwork candidates for the cross-EPG search (EpgCacheStore.findArtwork): EPG entries that have
 * an icon, nearest in start time first. Runs synchronously on the calling thread, through the
 * channel DAO's entry mapping.
 */
public final class EpgDaoImpl {
    /** How many of the nearest entries are returned. */
    public static final int CANDIDATE_LIMIT = 50;

    public final ChannelEpgDaoImpl dao;

    public EpgDaoImpl(AppDatabase database) {
        this.dao = (ChannelEpgDaoImpl) database.channelDao();
    }

    /** Entries with an icon whose title matches the LIKE pattern (escaped with '\'). */
    public final ArrayList findIconCandidatesByTitle(String pattern, long startMs) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epg_entries WHERE iconUrl IS NOT NULL AND iconUrl != '' AND title LIKE ? ESCAPE '\\' ORDER BY ABS(start - ?) LIMIT ?", 3);
        query.bindString(1, pattern);
        query.bindLong(2, startMs);
        query.bindLong(3, CANDIDATE_LIMIT);
        return run(query);
    }

    /** Entries with an icon, nearest to startMs. */
    public final ArrayList findIconCandidatesNear(long startMs) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM epg_entries WHERE iconUrl IS NOT NULL AND iconUrl != '' ORDER BY ABS(start - ?) LIMIT ?", 2);
        query.bindLong(1, startMs);
        query.bindLong(2, CANDIDATE_LIMIT);
        return run(query);
    }

    private ArrayList run(RoomSQLiteQuery query) {
        // Index 6 maps the rows to EpgEntry and releases the query.
        return new ArrayList((List) new DaoQueryCallable(dao, query, 6).call());
    }
}
