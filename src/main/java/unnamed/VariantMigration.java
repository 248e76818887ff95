package unnamed;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Migration steps from 44 to 57. Every step brings the file to the version-57 layout that
 * AppDatabaseSchemaDelegate describes, whatever it holds: missing columns are added (NOT NULL
 * ones with a default that existing rows take), missing tables and indexes are created, indexes
 * that version 57 no longer has are dropped, and duplicate programme entries are removed before
 * the unique index on (sourcePlaylistId, channelEpgId, start) is built. Each step is idempotent,
 * so the later steps of a chain find nothing left to do. variant counts the steps from 0 (44 to
 * 45) up to 12 (56 to 57).
 */
public final class VariantMigration extends Migration {
    public final int variant;

    /** The indexes of the version-57 tables. */
    private static final Set<String> INDEXES = new HashSet<>(Arrays.asList("index_channels_playlistId", "index_channels_group", "index_channels_playlistId_group", "index_channels_playlistId_isHidden", "index_channels_isFavorite_playlistId", "index_channels_playlistId_isHidden_manifestType", "index_channels_lastPlayedMs", "index_channels_group_playlistId_m3uIndex", "index_channels_playlistId_contentHash", "index_epg_entries_channelEpgId_start_end", "index_epg_entries_sourcePlaylistId_channelEpgId_start", "index_epg_entries_end", "index_epg_entries_sourcePlaylistId_end", "index_epg_entries_channelEpgId_sourcePlaylistId", "index_epg_entries_chId_src_start_end_nocase", "index_epg_entries_title_nocase", "index_series_rules_channelId", "index_series_rules_isEnabled", "index_series_rules_profileId", "index_recordings_filePath", "index_recordings_createdAt", "index_recordings_lastPlayedMs", "index_recordings_recordedByProfileId", "index_profile_channel_state_profileId", "index_profile_channel_state_channelId", "index_profile_playlist_state_profileId", "index_profile_playlist_state_playlistId"));

    /** The tables whose indexes this migration owns. */
    private static final List<String> TABLES = Arrays.asList("playlists", "channels", "epg_entries", "series_rules", "recordings", "user_profiles", "profile_channel_state", "profile_playlist_state");

    /**
     * startVersion and endVersion go to Room's Migration, which uses them to pick this step for a
     * given upgrade. They also appear in the log line.
     */
    public VariantMigration(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }

    /**
     * Room calls this during the upgrade with the open database. An exception from any statement
     * propagates out of migrate and makes the upgrade fail.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // The log text is only built when logging is on.
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration " + this.startVersion + "->" + this.endVersion + ": Schema auf Version 57 abgleichen");
        }
        // Each array alternates a column name and its SQL clause, so its length must be even.
        // Existing playlists get 1 for includeLive and includeVod and 0 for the other NOT NULL
        // flags.
        addMissingColumns(db, "playlists", new String[]{"name", "TEXT NOT NULL DEFAULT ''", "url", "TEXT NOT NULL DEFAULT ''", "type", "INTEGER NOT NULL DEFAULT 0", "username", "TEXT DEFAULT NULL", "password", "TEXT DEFAULT NULL", "epgUrl", "TEXT DEFAULT NULL", "epgSyncIntervalHours", "INTEGER NOT NULL DEFAULT 0", "epgSyncIntervalUserSet", "INTEGER NOT NULL DEFAULT 0", "epgOffsetHours", "INTEGER NOT NULL DEFAULT 0", "isEpgFromM3u", "INTEGER NOT NULL DEFAULT 0", "userDeletedEpgUrl", "INTEGER NOT NULL DEFAULT 0", "playlistSyncIntervalHours", "REAL NOT NULL DEFAULT 0", "lastUpdated", "INTEGER NOT NULL DEFAULT 0", "isCombined", "INTEGER NOT NULL DEFAULT 0", "isEpgCombined", "INTEGER NOT NULL DEFAULT 0", "allowedKidsGroups", "TEXT DEFAULT NULL", "categoryFilter", "TEXT DEFAULT NULL", "includeLive", "INTEGER NOT NULL DEFAULT 1", "includeVod", "INTEGER NOT NULL DEFAULT 1", "vpnProfileId", "TEXT DEFAULT NULL", "hiddenGroups", "TEXT DEFAULT NULL", "preferM3uLogos", "INTEGER NOT NULL DEFAULT 0", "useProviderEpg", "INTEGER NOT NULL DEFAULT 0"});
        // Names such as group here and end in epg_entries are SQL keywords. addMissingColumns
        // wraps every name in backticks so the ALTER statement still parses.
        addMissingColumns(db, "channels", new String[]{"playlistId", "INTEGER NOT NULL DEFAULT 0", "name", "TEXT NOT NULL DEFAULT ''", "group", "TEXT NOT NULL DEFAULT ''", "url", "TEXT NOT NULL DEFAULT ''", "logoUrl", "TEXT DEFAULT NULL", "epgId", "TEXT DEFAULT NULL", "tvgName", "TEXT DEFAULT NULL", "drmLicenseUrl", "TEXT DEFAULT NULL", "drmLicenseType", "TEXT DEFAULT NULL", "manifestBaseUrl", "TEXT DEFAULT NULL", "customHeaders", "TEXT DEFAULT NULL", "manifestHeaders", "TEXT DEFAULT NULL", "licenseHeaders", "TEXT DEFAULT NULL", "drmLicenseFlags", "TEXT DEFAULT NULL", "drmLicenseData", "TEXT DEFAULT NULL", "manifestType", "TEXT DEFAULT NULL", "forceL1", "INTEGER NOT NULL DEFAULT 0", "clearKeyJson", "TEXT DEFAULT NULL", "xvipToken", "TEXT DEFAULT NULL", "isHidden", "INTEGER NOT NULL DEFAULT 0", "customEpgId", "TEXT DEFAULT NULL", "catchupType", "TEXT DEFAULT NULL", "catchupDays", "INTEGER DEFAULT NULL", "catchupSource", "TEXT DEFAULT NULL", "selectedAudioTrack", "TEXT DEFAULT NULL", "selectedVideoTrack", "TEXT DEFAULT NULL", "isFavorite", "INTEGER NOT NULL DEFAULT 0", "plot", "TEXT DEFAULT NULL", "lastPlayedMs", "INTEGER NOT NULL DEFAULT 0", "savedPositionMs", "INTEGER NOT NULL DEFAULT 0", "totalDurationMs", "INTEGER NOT NULL DEFAULT 0", "customName", "TEXT DEFAULT NULL", "channelNumber", "INTEGER DEFAULT NULL", "epgTimeShift", "REAL DEFAULT NULL", "tvgCountry", "TEXT DEFAULT NULL", "tvgLanguage", "TEXT DEFAULT NULL", "tvgType", "TEXT DEFAULT NULL", "tvgEpgId", "TEXT DEFAULT NULL", "customLogoUrl", "TEXT DEFAULT NULL", "m3uIndex", "INTEGER NOT NULL DEFAULT 0", "m3uLogoUrl", "TEXT DEFAULT NULL", "contentHash", "INTEGER NOT NULL DEFAULT 0"});
        // If sourcePlaylistId is added here, every existing programme row takes 0 for it. Those
        // rows then form one source in the duplicate check below.
        addMissingColumns(db, "epg_entries", new String[]{"sourcePlaylistId", "INTEGER NOT NULL DEFAULT 0", "channelEpgId", "TEXT NOT NULL DEFAULT ''", "start", "INTEGER NOT NULL DEFAULT 0", "end", "INTEGER NOT NULL DEFAULT 0", "title", "TEXT NOT NULL DEFAULT ''", "description", "TEXT DEFAULT NULL", "iconUrl", "TEXT DEFAULT NULL", "categories", "TEXT DEFAULT NULL", "year", "INTEGER DEFAULT NULL", "episodeNum", "TEXT DEFAULT NULL", "rating", "TEXT DEFAULT NULL", "starRating", "TEXT DEFAULT NULL", "director", "TEXT DEFAULT NULL", "actors", "TEXT DEFAULT NULL", "country", "TEXT DEFAULT NULL", "flagsBits", "INTEGER NOT NULL DEFAULT 0"});
        addMissingColumns(db, "series_rules", new String[]{"name", "TEXT NOT NULL DEFAULT ''", "searchPattern", "TEXT NOT NULL DEFAULT ''", "channelId", "INTEGER NOT NULL DEFAULT 0", "channelName", "TEXT DEFAULT NULL", "matchMode", "INTEGER NOT NULL DEFAULT 0", "daysOfWeek", "INTEGER NOT NULL DEFAULT 0", "timeWindowStart", "INTEGER NOT NULL DEFAULT 0", "timeWindowEnd", "INTEGER NOT NULL DEFAULT 0", "priority", "INTEGER NOT NULL DEFAULT 0", "maxKeep", "INTEGER NOT NULL DEFAULT 0", "autoDeleteDays", "INTEGER NOT NULL DEFAULT 0", "isEnabled", "INTEGER NOT NULL DEFAULT 0", "createdAt", "INTEGER NOT NULL DEFAULT 0", "lastMatchedAt", "INTEGER NOT NULL DEFAULT 0", "totalRecorded", "INTEGER NOT NULL DEFAULT 0", "profileId", "INTEGER NOT NULL DEFAULT 0"});
        // A clause such as INTEGER DEFAULT NULL, as for epgYear, leaves that column NULL on
        // existing rows.
        addMissingColumns(db, "recordings", new String[]{"title", "TEXT NOT NULL DEFAULT ''", "channelName", "TEXT NOT NULL DEFAULT ''", "channelId", "INTEGER NOT NULL DEFAULT 0", "logoUrl", "TEXT DEFAULT NULL", "plot", "TEXT DEFAULT NULL", "filePath", "TEXT NOT NULL DEFAULT ''", "storageType", "TEXT NOT NULL DEFAULT ''", "startTimeMs", "INTEGER NOT NULL DEFAULT 0", "endTimeMs", "INTEGER NOT NULL DEFAULT 0", "durationMs", "INTEGER NOT NULL DEFAULT 0", "fileSizeBytes", "INTEGER NOT NULL DEFAULT 0", "customName", "TEXT DEFAULT NULL", "lastPlayedMs", "INTEGER NOT NULL DEFAULT 0", "savedPositionMs", "INTEGER NOT NULL DEFAULT 0", "totalDurationMs", "INTEGER NOT NULL DEFAULT 0", "createdAt", "INTEGER NOT NULL DEFAULT 0", "epgStartMs", "INTEGER NOT NULL DEFAULT 0", "epgEndMs", "INTEGER NOT NULL DEFAULT 0", "epgIconUrl", "TEXT DEFAULT NULL", "epgCategory", "TEXT DEFAULT NULL", "epgYear", "INTEGER DEFAULT NULL", "epgEpisodeNum", "TEXT DEFAULT NULL", "epgRating", "TEXT DEFAULT NULL", "epgStarRating", "TEXT DEFAULT NULL", "epgDirector", "TEXT DEFAULT NULL", "epgActors", "TEXT DEFAULT NULL", "epgCountry", "TEXT DEFAULT NULL", "thumbnailPath", "TEXT DEFAULT NULL", "recordedByProfileId", "INTEGER NOT NULL DEFAULT 0"});
        // The unique index fails on duplicate rows, so only the oldest row of each
        // (sourcePlaylistId, channelEpgId, start) is kept.
        if (tableExists(db, "epg_entries")) {
            // For three rows with ids 5, 9 and 12 that share one key, only 5 survives. GROUP BY
            // treats NULLs as equal, so rows with NULL in a key column are reduced to one as well.
            db.execSQL("DELETE FROM epg_entries WHERE id NOT IN (SELECT MIN(id) FROM epg_entries GROUP BY sourcePlaylistId, channelEpgId, start)");
        }
        // Runs before createAllTables. CREATE INDEX IF NOT EXISTS skips any name already present,
        // so an index whose name is in INDEXES is kept as it stands, and only names outside that
        // set are removed here.
        dropStaleIndexes(db);
        // Creates every table and index that is still missing (all statements use IF NOT
        // EXISTS); the delegate's database is not used there.
        new AppDatabaseSchemaDelegate(null).createAllTables(db);
    }

    /**
     * A bound parameter carries the table name. The result is true when at least one row comes
     * back. Only main-schema objects of type 'table' count, so views and temporary tables do not.
     */
    private static boolean tableExists(SupportSQLiteDatabase db, String table) {
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            // Closing in finally releases the cursor even when moveToFirst throws.
            cursor.close();
        }
    }

    /**
     * Adds each column of definitions (name, definition pairs) that the table lacks. A table that
     * does not exist yet is left to createAllTables.
     */
    private static void addMissingColumns(SupportSQLiteDatabase db, String table, String[] definitions) {
        // A missing table is skipped, and createAllTables later builds it with every column at
        // once.
        if (!tableExists(db, table)) {
            return;
        }
        Set<String> present = new HashSet<>();
        Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)");
        try {
            // The column is found by name, not by position, in the rows that table_info returns.
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                present.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        // i indexes the name and i + 1 its clause. With an odd-length array, a missing last name
        // would throw ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < definitions.length; i += 2) {
            if (!present.contains(definitions[i])) {
                // SQLite's ADD COLUMN requires a non-null default for a NOT NULL column, and every
                // NOT NULL clause passed in has one. Existing rows read that default.
                db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN `" + definitions[i] + "` " + definitions[i + 1]);
            }
        }
    }

    /**
     * Drops the Room-named indexes (index_...) of the app's tables that version 57 does not have,
     * because Room's schema check fails on an index it does not expect.
     */
    private static void dropStaleIndexes(SupportSQLiteDatabase db) {
        // Names are collected first and dropped only after the cursor is closed, so the schema is
        // not changed while sqlite_master is still being read.
        List<String> stale = new java.util.ArrayList<>();
        // In LIKE, '_' matches any single character and ASCII case is ignored. SQLite's automatic
        // sqlite_autoindex_ names do not match this pattern.
        Cursor cursor = db.query("SELECT name, tbl_name FROM sqlite_master WHERE type = 'index' AND name LIKE 'index_%'");
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Indexes on tables outside TABLES are left alone. For example, a hypothetical
                // index_channels_name on channels would be dropped, while index_channels_group is
                // kept.
                if (TABLES.contains(cursor.getString(1)) && !INDEXES.contains(name)) {
                    stale.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        for (String name : stale) {
            // IF EXISTS makes the statement a no-op when the index is already gone.
            db.execSQL("DROP INDEX IF EXISTS `" + name + "`");
        }
    }
}
