/*
 * Sets the hidden flag on every channel of one group within the given playlists, in a single
 * UPDATE run inside a database transaction.
 */
package unnamed;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class UpdateChannelsHiddenTask implements Callable {
    public final ChannelEpgDaoImpl channelDao;
    public final List playlistIds;
    public final boolean hidden;
    public final String groupName;

    public UpdateChannelsHiddenTask(ChannelEpgDaoImpl channelDao, List playlistIds, boolean hidden, String groupName) {
        this.channelDao = channelDao;
        this.playlistIds = playlistIds;
        this.hidden = hidden;
        this.groupName = groupName;
    }

    @Override
    public final Object call() {
        // The SQL is built per call because the IN list needs one placeholder for each playlist
        // id. Three ids give "IN (?,?,?)".
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("UPDATE channels SET isHidden = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" WHERE playlistId IN (");
        int size = this.playlistIds.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND `group` = ");
        newStringBuilder.append("?");
        String sql = newStringBuilder.toString();
        ChannelEpgDaoImpl channelEpgDaoImpl = this.channelDao;
        SupportSQLiteStatement compileStatement = channelEpgDaoImpl.database.compileStatement(sql);
        boolean isHidden = this.hidden;
        // Binding follows placeholder order: index 1 holds the flag as 1 or 0, indices 2 to size+1
        // hold the ids, and size+2 holds the group.
        compileStatement.bindLong(1, (long) (isHidden ? 1 : 0));
        Iterator it = this.playlistIds.iterator();
        int index = 2;
        while (it.hasNext()) {
            Long l = (Long) it.next();
            // A null id is bound as SQL NULL instead of being unboxed, which would throw.
            if (l == null) {
                compileStatement.bindNull(index);
            } else {
                compileStatement.bindLong(index, l.longValue());
            }
            index++;
        }
        // This resets the index explicitly to size+2, the group's slot. With three ids that is 5.
        index = size + 2;
        String group = this.groupName;
        if (group == null) {
            compileStatement.bindNull(index);
        } else {
            compileStatement.bindString(index, group);
        }
        // endTransaction in finally always closes the transaction. If the update throws,
        // setTransactionSuccessful is skipped, so the change is not committed.
        channelEpgDaoImpl.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            channelEpgDaoImpl.database.setTransactionSuccessful();
            return UnitValue.INSTANCE;
        } finally {
            channelEpgDaoImpl.database.endTransaction();
        }
    }
}
