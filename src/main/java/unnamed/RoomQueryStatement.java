/*
 * Supplies the SQL text for a family of shared statements, chosen by the queryId given at
 * construction. SharedSQLiteStatement calls createQuery to get the text it compiles and shares, so
 * one instance always yields the same statement.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RoomQueryStatement extends SharedSQLiteStatement {

   public final int queryId;

   public RoomQueryStatement(RoomDatabase database, int queryId) {
      super(database);
      this.queryId = queryId;
   }

   @Override
   public final String createQuery() {
      // Ids 0 to 28 select a fixed query; any other id, including negatives, falls through to the
      // workspec reset.
      return switch (queryId) {
         case 0 -> "DELETE FROM playlists WHERE id = ?";
         case 1 -> "UPDATE playlists SET epgUrl = null, epgSyncIntervalHours = 0 WHERE id = ?";
         case 2 -> "UPDATE playlists SET url = '', playlistSyncIntervalHours = 0 WHERE id = ?";
         case 3 -> "DELETE FROM profile_channel_state WHERE profileId = ?";
         case 4 -> "DELETE FROM profile_channel_state WHERE channelId = ?";
         // Copies per-channel state from channels into profile_channel_state under the profile
         // bound to the single parameter. Only channels with at least one non-default field are
         // copied, and INSERT OR REPLACE overwrites a row that conflicts on a uniqueness
         // constraint.
         case 5 ->  "\n        INSERT OR REPLACE INTO profile_channel_state\n            (profileId, channelId, isFavorite, isHidden, lastPlayedMs, savedPositionMs, totalDurationMs,\n             customName, selectedAudioTrack, selectedVideoTrack, customLogoUrl, customEpgId)\n        SELECT ?, id, isFavorite, isHidden, lastPlayedMs, savedPositionMs, totalDurationMs,\n               customName, selectedAudioTrack, selectedVideoTrack, customLogoUrl, customEpgId\n        FROM channels\n        WHERE isFavorite = 1 OR isHidden = 1 OR lastPlayedMs > 0\n           OR savedPositionMs > 0 OR customName IS NOT NULL\n           OR selectedAudioTrack IS NOT NULL OR selectedVideoTrack IS NOT NULL\n           OR customLogoUrl IS NOT NULL OR customEpgId IS NOT NULL\n    ";
         // Clears every per-channel field on all channels; it takes no parameters.
         case 6 -> "\n        UPDATE channels\n        SET isFavorite = 0, isHidden = 0, lastPlayedMs = 0,\n            savedPositionMs = 0, totalDurationMs = 0, customName = NULL,\n            selectedAudioTrack = NULL, selectedVideoTrack = NULL, customLogoUrl = NULL,\n            customEpgId = NULL\n    ";
         // Writes a profile's saved state back onto channels and needs eleven parameters, one for
         // each subquery plus the final WHERE. Numeric and flag fields fall back to 0 through
         // COALESCE when no saved row matches. Text fields become NULL in that case. Only channels
         // that have a saved row for that profile are touched.
         case 7 -> "\n        UPDATE channels SET\n            isFavorite = COALESCE((SELECT isFavorite FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id), 0),\n            isHidden = COALESCE((SELECT isHidden FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id), 0),\n            lastPlayedMs = COALESCE((SELECT lastPlayedMs FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id), 0),\n            savedPositionMs = COALESCE((SELECT savedPositionMs FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id), 0),\n            totalDurationMs = COALESCE((SELECT totalDurationMs FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id), 0),\n            customName = (SELECT customName FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id),\n            selectedAudioTrack = (SELECT selectedAudioTrack FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id),\n            selectedVideoTrack = (SELECT selectedVideoTrack FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id),\n            customLogoUrl = (SELECT customLogoUrl FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id),\n            customEpgId = (SELECT customEpgId FROM profile_channel_state WHERE profileId = ? AND channelId = channels.id)\n        WHERE id IN (SELECT channelId FROM profile_channel_state WHERE profileId = ?)\n    ";
         case 8 -> "DELETE FROM profile_playlist_state WHERE profileId = ?";
         // Snapshots hiddenGroups for the profile bound to the parameter; playlists whose value is
         // NULL or empty are skipped.
         case 9 -> "\n        INSERT OR REPLACE INTO profile_playlist_state (profileId, playlistId, hiddenGroups)\n        SELECT ?, id, hiddenGroups FROM playlists WHERE hiddenGroups IS NOT NULL AND hiddenGroups != ''\n    ";
         case 10 -> "UPDATE playlists SET hiddenGroups = NULL";
         // Needs two parameters, both the profile id: one for the subquery and one for the WHERE
         // filter.
         case 11 -> "\n        UPDATE playlists SET hiddenGroups = (\n            SELECT hiddenGroups FROM profile_playlist_state WHERE profileId = ? AND playlistId = playlists.id\n        )\n        WHERE id IN (SELECT playlistId FROM profile_playlist_state WHERE profileId = ?)\n    ";
         case 12 -> "DELETE FROM recordings WHERE filePath = ?";
         // Assigns recordings with profile id 0 to the given profile; rows with any other profile
         // id stay unchanged.
         case 13 -> "UPDATE recordings SET recordedByProfileId = ? WHERE recordedByProfileId = 0";
         // Binds four parameters in order: last played, saved position, total duration, then the
         // recording id.
         case 14 ->  "UPDATE recordings SET lastPlayedMs = ?, savedPositionMs = ?, totalDurationMs = ? WHERE id = ?";
         case 15 -> "UPDATE recordings SET lastPlayedMs = 0, savedPositionMs = 0, totalDurationMs = 0 WHERE id = ?";
         case 16 -> "UPDATE recordings SET lastPlayedMs = 0, savedPositionMs = 0, totalDurationMs = 0";
         case 17 -> "UPDATE recordings SET customName = ? WHERE id = ?";
         case 18 -> "DELETE FROM recordings WHERE id = ?";
         case 19 -> "UPDATE series_rules SET profileId = ? WHERE profileId = 0";
         case 20 -> "DELETE FROM series_rules WHERE id = ?";
         // Increments totalRecorded in place, so each execution adds exactly one.
         case 21 -> "UPDATE series_rules SET lastMatchedAt = ?, totalRecorded = totalRecorded + 1 WHERE id = ?";
         case 22 -> "UPDATE series_rules SET isEnabled = ? WHERE id = ?";
         // Removes only the row matching both the work spec id and the generation, whereas the
         // next case removes all generations.
         case 23 -> "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
         case 24 -> "DELETE FROM SystemIdInfo where work_spec_id=?";
         case 25 -> "UPDATE user_profiles SET lastActiveAt = ? WHERE id = ?";
         case 26 -> "DELETE FROM user_profiles WHERE id = ?";
         case 27 -> "DELETE from WorkProgress where work_spec_id=?";
         case 28 -> "DELETE FROM WorkProgress";
         default -> "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
      };
   }
}
