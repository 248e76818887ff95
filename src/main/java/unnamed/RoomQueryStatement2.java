/*
 * Supplies the SQL text for Room shared statements on the channels, epg_entries,
 * profile_channel_state and playlists tables, with the integer passed at construction choosing the
 * query. Room's SharedSQLiteStatement asks createQuery for the SQL when it compiles the statement,
 * then reuses that compiled statement across acquire and release. Because queryId is final, each
 * instance always yields one fixed query. Callers bind the ? placeholders by position, starting at
 * 1, in the order they appear in the chosen string.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RoomQueryStatement2 extends SharedSQLiteStatement {
    /**
     * Chooses the SQL in createQuery. Values 0 to 28 each pick their own case, and any other
     * value, including negatives, falls to the default.
     */
    public final int queryId;

    public RoomQueryStatement2(RoomDatabase database, int i) {
        super(database);
        this.queryId = i;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.queryId) {
            case 0:
                // Removes a playlist's channels whose manifestType is one of the eight listed
                // kinds. Case 24 removes the complementary set, so running both empties the
                // playlist.
                return "DELETE FROM channels WHERE playlistId = ? AND manifestType IN ('smb', 'webdav', 'local', 'vod', 'vod_stalker', 'series', 'series_stalker', 'category_trigger')";
            case 1:
                return "DELETE FROM channels WHERE playlistId = ? AND `group` = ?";
            case 2:
                return "UPDATE epg_entries SET iconUrl = ? WHERE id = ?";
            case 3:
                // Backticks quote end and group because both are SQL keywords. This removes every
                // entry ending before the bound value, whatever its playlist.
                return "DELETE FROM epg_entries WHERE `end` < ?";
            case 4:
                // Removes a playlist's entries that end at or after the bound value and keeps the
                // ones that ended before it.
                return "DELETE FROM epg_entries WHERE sourcePlaylistId = ? AND `end` >= ?";
            case 5:
                return "DELETE FROM epg_entries WHERE sourcePlaylistId = ?";
            case 6:
                return "UPDATE channels SET isHidden = ? WHERE id = ?";
            case 7:
                return "UPDATE channels SET customLogoUrl = ?, logoUrl = ? WHERE id = ?";
            case 8:
                return "UPDATE channels SET logoUrl = ? WHERE id = ?";
            case 9:
                // Has no placeholders and unhides every channel at once.
                return "UPDATE channels SET isHidden = 0";
            case 10:
                return "UPDATE channels SET customEpgId = ? WHERE id = ?";
            case 11:
                return "UPDATE channels SET selectedAudioTrack = ? WHERE id = ?";
            case 12:
                return "UPDATE channels SET selectedVideoTrack = ? WHERE id = ?";
            case 13:
                return "UPDATE channels SET customName = ? WHERE id = ?";
            case 14:
                // Has no placeholders and clears every custom name.
                return "UPDATE channels SET customName = NULL WHERE customName IS NOT NULL";
            case 15:
                return "UPDATE channels SET isFavorite = ? WHERE id = ?";
            case 16:
                return "UPDATE channels SET lastPlayedMs = ?, savedPositionMs = ?, totalDurationMs = ? WHERE id = ?";
            case 17:
                return "UPDATE channels SET lastPlayedMs = 0, savedPositionMs = 0, totalDurationMs = 0 WHERE id = ?";
            case 18:
                // Keeps the playback fields of the ? most recently played channels and zeroes them
                // on the rest. For example, with LIMIT 3 and five channels whose lastPlayedMs > 0,
                // the two with the oldest lastPlayedMs are reset. Channels already at 0 are not
                // touched.
                return "\n        UPDATE channels \n        SET lastPlayedMs = 0, savedPositionMs = 0, totalDurationMs = 0 \n        WHERE lastPlayedMs > 0 \n        AND id NOT IN (\n            SELECT id FROM channels \n            WHERE lastPlayedMs > 0 \n            ORDER BY lastPlayedMs DESC \n            LIMIT ?\n        )\n    ";
            case 19:
                return "DELETE FROM channels WHERE playlistId = ?";
            case 20:
                // The subquery reads channels, so it must run before case 19 deletes that
                // playlist's channels, or it matches nothing. Case 21 removes state rows whose
                // channel no longer exists.
                return "DELETE FROM profile_channel_state WHERE channelId IN (SELECT id FROM channels WHERE playlistId = ?)";
            case 21:
                return "DELETE FROM profile_channel_state WHERE channelId NOT IN (SELECT id FROM channels)";
            case 22:
                // Entries with sourcePlaylistId 0 are kept whether or not any playlist has that
                // id.
                return "DELETE FROM epg_entries WHERE sourcePlaylistId NOT IN (SELECT id FROM playlists) AND sourcePlaylistId != 0";
            case 23:
                // Thirty columns are bound at positions 1 to 30 in the listed order, and id goes
                // at position 31. Columns it leaves out, such as customName, customLogoUrl,
                // isHidden, isFavorite and the playback fields, keep their stored values.
                return "\n        UPDATE channels SET\n            name = ?,\n            `group` = ?,\n            url = ?,\n            logoUrl = ?,\n            m3uLogoUrl = ?,\n            epgId = ?,\n            tvgName = ?,\n            tvgEpgId = ?,\n            tvgType = ?,\n            tvgCountry = ?,\n            tvgLanguage = ?,\n            epgTimeShift = ?,\n            channelNumber = ?,\n            drmLicenseUrl = ?,\n            drmLicenseType = ?,\n            drmLicenseFlags = ?,\n            drmLicenseData = ?,\n            manifestType = ?,\n            manifestBaseUrl = ?,\n            customHeaders = ?,\n            manifestHeaders = ?,\n            licenseHeaders = ?,\n            forceL1 = ?,\n            clearKeyJson = ?,\n            xvipToken = ?,\n            catchupType = ?,\n            catchupDays = ?,\n            catchupSource = ?,\n            m3uIndex = ?,\n            contentHash = ?\n        WHERE id = ?\n    ";
            case 24:
                // The IS NULL test is needed because NOT IN on a NULL manifestType yields NULL,
                // not true. Without it, such rows would survive both this case and case 0.
                return "DELETE FROM channels WHERE playlistId = ? AND (manifestType IS NULL OR manifestType NOT IN ('smb', 'webdav', 'local', 'vod', 'vod_stalker', 'series', 'series_stalker', 'category_trigger'))";
            case 25:
                // Deletes the playlist only when both url and epgUrl are NULL or empty; otherwise
                // it affects zero rows.
                return "DELETE FROM playlists WHERE id = ? AND (url IS NULL OR url = '') AND (epgUrl IS NULL OR epgUrl = '')";
            case 26:
                // Clears isCombined on every playlist, while case 27 sets it for a single id.
                return "UPDATE playlists SET isCombined = 0";
            case 27:
                return "UPDATE playlists SET isCombined = ? WHERE id = ?";
            case 28:
                return "UPDATE playlists SET isEpgCombined = 0";
            default:
                // Reached by 29 and by any value outside 0 to 28.
                return "UPDATE playlists SET isEpgCombined = ? WHERE id = ?";
        }
    }
}
