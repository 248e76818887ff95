/*
 * Applies one step of the database schema upgrade, chosen by variant, through execSQL. Variants 0
 * to 28 each have their own case, and any other value runs the step that adds thumbnailPath to
 * recordings. Steps add columns, create tables, and build or replace indexes. Several steps first
 * write a debug line when SupportLogger is active. Room checks the migrated tables against the
 * schema it expects, so the column types and NOT NULL settings here must match the entities.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

public final class VersionedMigration extends Migration
{
    /**
     * Chooses the SQL that migrate runs. It is independent of the start and end versions given to
     * Migration, so whoever builds this object must pair each variant with its matching versions.
     */
    public final int variant;
    
    public VersionedMigration(final int n, final int n2, final int variant) {
        super(n, n2);
        this.variant = variant;
    }

	/**
	 * Runs only the chosen variant's SQL, one statement at a time. An exception from execSQL
	 * propagates to the caller, except in variant 15.
	 */
	@Override
	public final void migrate(final SupportSQLiteDatabase sqliteDatabase) {
		switch (this.variant) {
		// Every variant outside 0 to 28 lands here. The recordings table must already exist, as
		// created by variant 26, or execSQL throws.
		default: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 43->44: thumbnailPath in recordings");
            }
            // Existing recordings read NULL in the new column because of DEFAULT NULL.
            sqliteDatabase.execSQL("ALTER TABLE recordings ADD COLUMN thumbnailPath TEXT DEFAULT NULL");
            break;
        }
		case 28: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 42->43: EPG-Snapshot in recordings");
            }
            // SQLite adds one column per ALTER TABLE, so each column has its own statement. They
            // run in array order, and the first failing one throws out of migrate before the later
            // columns are added.
            final String[] array = { "ALTER TABLE recordings ADD COLUMN epgStartMs INTEGER NOT NULL DEFAULT 0", "ALTER TABLE recordings ADD COLUMN epgEndMs INTEGER NOT NULL DEFAULT 0", "ALTER TABLE recordings ADD COLUMN epgIconUrl TEXT DEFAULT NULL", "ALTER TABLE recordings ADD COLUMN epgCategory TEXT DEFAULT NULL" };
            for (int length = array.length, i = 0; i < length; ++i) {
                sqliteDatabase.execSQL(array[i]);
            }
            // epgYear is nullable. epgStartMs and epgEndMs are NOT NULL with DEFAULT 0, because
            // SQLite refuses to add a NOT NULL column without a non-null default.
            final String[] array2 = { "ALTER TABLE recordings ADD COLUMN epgYear INTEGER DEFAULT NULL", "ALTER TABLE recordings ADD COLUMN epgEpisodeNum TEXT DEFAULT NULL", "ALTER TABLE recordings ADD COLUMN epgRating TEXT DEFAULT NULL", "ALTER TABLE recordings ADD COLUMN epgStarRating TEXT DEFAULT NULL" };
            for (int length2 = array2.length, j = 0; j < length2; ++j) {
                sqliteDatabase.execSQL(array2[j]);
            }
            // This step adds eleven columns to recordings in all.
            sqliteDatabase.execSQL("ALTER TABLE recordings ADD COLUMN epgDirector TEXT DEFAULT NULL");
            sqliteDatabase.execSQL("ALTER TABLE recordings ADD COLUMN epgActors TEXT DEFAULT NULL");
            sqliteDatabase.execSQL("ALTER TABLE recordings ADD COLUMN epgCountry TEXT DEFAULT NULL");
            break;
        }
		case 27: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 41->42: Tier-1 XMLTV Meta-Spalten in epg_entries");
            }
            final String[] array = { "ALTER TABLE epg_entries ADD COLUMN iconUrl TEXT DEFAULT NULL", "ALTER TABLE epg_entries ADD COLUMN categories TEXT DEFAULT NULL", "ALTER TABLE epg_entries ADD COLUMN year INTEGER DEFAULT NULL", "ALTER TABLE epg_entries ADD COLUMN episodeNum TEXT DEFAULT NULL" };
            for (int length = array.length, i = 0; i < length; ++i) {
                sqliteDatabase.execSQL(array[i]);
            }
            final String[] array2 = { "ALTER TABLE epg_entries ADD COLUMN rating TEXT DEFAULT NULL", "ALTER TABLE epg_entries ADD COLUMN starRating TEXT DEFAULT NULL", "ALTER TABLE epg_entries ADD COLUMN director TEXT DEFAULT NULL", "ALTER TABLE epg_entries ADD COLUMN actors TEXT DEFAULT NULL" };
            for (int length2 = array2.length, j = 0; j < length2; ++j) {
                sqliteDatabase.execSQL(array2[j]);
            }
            sqliteDatabase.execSQL("ALTER TABLE epg_entries ADD COLUMN country TEXT DEFAULT NULL");
            // flagsBits is the only NOT NULL column in this step, so existing EPG rows get 0 there
            // and NULL in the other nine new columns.
            sqliteDatabase.execSQL("ALTER TABLE epg_entries ADD COLUMN flagsBits INTEGER NOT NULL DEFAULT 0");
            break;
        }
		case 26: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 40->41: recordings-Tabelle fuer Aufnahmen-Gruppe");
            }
            // IF NOT EXISTS on the table and its indexes lets this step run without failing where
            // they already exist. The unique index then rejects a second row with the same
            // filePath.
            final String[] array = { "\n                    CREATE TABLE IF NOT EXISTS `recordings` (\n                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                        `title` TEXT NOT NULL,\n                        `channelName` TEXT NOT NULL,\n                        `channelId` INTEGER NOT NULL DEFAULT 0,\n                        `logoUrl` TEXT DEFAULT NULL,\n                        `plot` TEXT DEFAULT NULL,\n                        `filePath` TEXT NOT NULL,\n                        `storageType` TEXT NOT NULL,\n                        `startTimeMs` INTEGER NOT NULL,\n                        `endTimeMs` INTEGER NOT NULL DEFAULT 0,\n                        `durationMs` INTEGER NOT NULL DEFAULT 0,\n                        `fileSizeBytes` INTEGER NOT NULL DEFAULT 0,\n                        `customName` TEXT DEFAULT NULL,\n                        `lastPlayedMs` INTEGER NOT NULL DEFAULT 0,\n                        `savedPositionMs` INTEGER NOT NULL DEFAULT 0,\n                        `totalDurationMs` INTEGER NOT NULL DEFAULT 0,\n                        `createdAt` INTEGER NOT NULL\n                    )\n                ", "CREATE UNIQUE INDEX IF NOT EXISTS `index_recordings_filePath` ON `recordings` (`filePath`)", "CREATE INDEX IF NOT EXISTS `index_recordings_createdAt` ON `recordings` (`createdAt`)", "CREATE INDEX IF NOT EXISTS `index_recordings_lastPlayedMs` ON `recordings` (`lastPlayedMs`)" };
            for (int length = array.length, i = 0; i < length; ++i) {
                sqliteDatabase.execSQL(array[i]);
            }
            break;
        }
		case 25: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 39->40: m3uIndex fuer M3U-Reihenfolge");
            }
            // Order matters here. The column must exist before UPDATE fills it from ROWID, so a
            // channel at ROWID 7 gets m3uIndex 7 and channels keep their stored row order. The
            // index from variant 13 is dropped before its replacement is built. That CREATE INDEX
            // has no IF NOT EXISTS, so it throws if the index is already present.
            final String[] array = { "ALTER TABLE channels ADD COLUMN m3uIndex INTEGER NOT NULL DEFAULT 0", "UPDATE channels SET m3uIndex = ROWID", "DROP INDEX IF EXISTS `index_channels_group_playlistId_id`", "CREATE INDEX `index_channels_group_playlistId_m3uIndex` ON channels(`group`, `playlistId`, `m3uIndex`)" };
            for (int length = array.length, i = 0; i < length; ++i) {
                sqliteDatabase.execSQL(array[i]);
            }
            break;
        }
		case 24: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 38->39: isEpgFromM3u, userDeletedEpgUrl, epgSyncIntervalUserSet");
            }
            // All three columns default to 0, so every existing playlist starts with each of them
            // at 0.
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN isEpgFromM3u INTEGER NOT NULL DEFAULT 0");
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN userDeletedEpgUrl INTEGER NOT NULL DEFAULT 0");
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN epgSyncIntervalUserSet INTEGER NOT NULL DEFAULT 0");
            break;
        }
		case 23: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 37->38: customLogoUrl-Spalte f\u00fcr User-Logos");
            }
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN customLogoUrl TEXT DEFAULT NULL");
            break;
        }
		case 22: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 36->37: hiddenGroups-Spalte f\u00fcr globales Gruppen-Ausblenden pro Playlist");
            }
            // Existing playlists get NULL in hiddenGroups.
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN hiddenGroups TEXT DEFAULT NULL");
            break;
        }
		case 21: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 35->36: EPG-Index f\u00fcr schnelle Zuweisung");
            }
            // The composite index serves lookups on channelEpgId and sourcePlaylistId together, or
            // on channelEpgId alone as its leftmost column.
            sqliteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_channelEpgId_sourcePlaylistId` ON `epg_entries` (`channelEpgId`, `sourcePlaylistId`)");
            break;
        }
		case 20: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 34->35: tvgEpgId");
            }
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN tvgEpgId TEXT DEFAULT NULL");
            break;
        }
		case 19: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 33->34: TVG-Tags (chno, shift, country, language, type)");
            }
            // channelNumber and epgTimeShift are nullable, so existing channels keep NULL in them.
            // epgTimeShift is stored as REAL, which allows fractional values.
            final String[] array = { "ALTER TABLE channels ADD COLUMN channelNumber INTEGER DEFAULT NULL", "ALTER TABLE channels ADD COLUMN epgTimeShift REAL DEFAULT NULL", "ALTER TABLE channels ADD COLUMN tvgCountry TEXT DEFAULT NULL", "ALTER TABLE channels ADD COLUMN tvgLanguage TEXT DEFAULT NULL" };
            for (int length = array.length, i = 0; i < length; ++i) {
                sqliteDatabase.execSQL(array[i]);
            }
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN tvgType TEXT DEFAULT NULL");
            break;
        }
		case 18: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 32->33: Erstelle series_rules Tabelle");
            }
            // Every column except name and searchPattern has a default or is the autoincrement id,
            // so an insert must supply at least those two. The table is skipped if it already
            // exists.
            sqliteDatabase.execSQL("\n                    CREATE TABLE IF NOT EXISTS `series_rules` (\n                        `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                        `name` TEXT NOT NULL,\n                        `searchPattern` TEXT NOT NULL,\n                        `channelId` INTEGER NOT NULL DEFAULT 0,\n                        `channelName` TEXT DEFAULT NULL,\n                        `matchMode` INTEGER NOT NULL DEFAULT 0,\n                        `daysOfWeek` INTEGER NOT NULL DEFAULT 127,\n                        `timeWindowStart` INTEGER NOT NULL DEFAULT -1,\n                        `timeWindowEnd` INTEGER NOT NULL DEFAULT -1,\n                        `priority` INTEGER NOT NULL DEFAULT 50,\n                        `maxKeep` INTEGER NOT NULL DEFAULT 0,\n                        `autoDeleteDays` INTEGER NOT NULL DEFAULT 0,\n                        `isEnabled` INTEGER NOT NULL DEFAULT 1,\n                        `createdAt` INTEGER NOT NULL DEFAULT 0,\n                        `lastMatchedAt` INTEGER NOT NULL DEFAULT 0,\n                        `totalRecorded` INTEGER NOT NULL DEFAULT 0\n                    )\n                ");
            // Both indexes use IF NOT EXISTS, so running this step again does not fail on them.
            sqliteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_series_rules_channelId` ON `series_rules` (`channelId`)");
            sqliteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_series_rules_isEnabled` ON `series_rules` (`isEnabled`)");
            break;
        }
		case 17: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 31->32: vpnProfileId-Spalte hinzuf\u00fcgen");
            }
            // vpnProfileId starts NULL on every existing playlist.
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN vpnProfileId TEXT DEFAULT NULL");
            break;
        }
		case 16: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 30->31: Schema-Hash-Update (no-op)");
            }
            // This step runs no SQL and leaves the schema unchanged.
            break;
        }
		case 15: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 29->30: Schema-Hash-Update f\u00fcr customName");
            }
            // Adding a column that already exists makes SQLite throw a duplicate-column error.
            // Catching it lets this step finish where variant 14 already added customName.
            try {
                sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN customName TEXT DEFAULT NULL");
            }
            catch (final Exception ex) {
                if (SupportLogger.isActive()) {
                    // Only the exception's message is logged, after the fixed prefix; the stack
                    // trace is dropped.
                    LogUtils.logJoined("[DB] customName-Spalte existiert bereits: ", ex.getMessage(), 'D', "DASH_DEBUG_DB");
                }
            }
            break;
        }
		case 14: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 28->29: Erstelle customName-Spalte f\u00fcr Kanal-Umbenennung");
            }
            // Unlike variant 15, this ALTER is unguarded and throws if customName already exists.
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN customName TEXT DEFAULT NULL");
            break;
        }
		case 13: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 27->28: Erstelle TiviMate-Style Covering Index");
            }
            // This index covers filters on group and playlistId with id. Variant 25 drops it and
            // builds a replacement keyed on m3uIndex.
            sqliteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_group_playlistId_id` ON `channels` (`group`, `playlistId`, `id`)");
            break;
        }
		case 12: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 26->27: Erstelle EPG-Indices");
            }
            // The second index leads with sourcePlaylistId, so it serves filters on that column
            // with or without end, while the first serves end alone.
            sqliteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_end` ON `epg_entries` (`end`)");
            sqliteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_sourcePlaylistId_end` ON `epg_entries` (`sourcePlaylistId`, `end`)");
            break;
        }
		case 11: {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 25->26: Erstelle Composite-Indices");
            }
            // Every index here uses IF NOT EXISTS, so existing ones are left as they are and do
            // not cause a failure.
            final String[] array = { "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_group` ON `channels` (`playlistId`, `group`)", "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_isHidden` ON `channels` (`playlistId`, `isHidden`)", "CREATE INDEX IF NOT EXISTS `index_channels_isFavorite_playlistId` ON `channels` (`isFavorite`, `playlistId`)", "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_isHidden_manifestType` ON `channels` (`playlistId`, `isHidden`, `manifestType`)" };
            for (int length = array.length, i = 0; i < length; ++i) {
                sqliteDatabase.execSQL(array[i]);
            }
            // lastPlayedMs exists on channels only once variant 10 has run, so this index depends
            // on that step coming first.
            sqliteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_lastPlayedMs` ON `channels` (`lastPlayedMs`)");
            break;
        }
		case 10: {
            // Variants 0 to 10 log nothing. These three columns start at 0 on every existing
            // channel.
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN lastPlayedMs INTEGER NOT NULL DEFAULT 0");
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN savedPositionMs INTEGER NOT NULL DEFAULT 0");
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN totalDurationMs INTEGER NOT NULL DEFAULT 0");
            break;
        }
		case 9: {
            // These columns default to 1, unlike the other new flags, so existing playlists get 1
            // in both includeLive and includeVod.
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN includeLive INTEGER NOT NULL DEFAULT 1");
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN includeVod INTEGER NOT NULL DEFAULT 1");
            break;
        }
		case 8: {
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN plot TEXT DEFAULT NULL");
            break;
        }
		case 7: {
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN isFavorite INTEGER NOT NULL DEFAULT 0");
            break;
        }
		case 6: {
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN categoryFilter TEXT DEFAULT NULL");
            break;
        }
		case 5: {
            // type starts at 0 on existing playlists, while username and password start NULL.
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN type INTEGER NOT NULL DEFAULT 0");
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN username TEXT DEFAULT NULL");
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN password TEXT DEFAULT NULL");
            break;
        }
		case 4: {
            // Both track columns start NULL for existing channels.
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN selectedAudioTrack TEXT DEFAULT NULL");
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN selectedVideoTrack TEXT DEFAULT NULL");
            break;
        }
		case 3: {
            // catchupDays is a nullable INTEGER, so existing channels get NULL rather than 0.
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN catchupType TEXT DEFAULT NULL");
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN catchupDays INTEGER DEFAULT NULL");
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN catchupSource TEXT DEFAULT NULL");
            break;
        }
		case 2: {
            sqliteDatabase.execSQL("ALTER TABLE playlists ADD COLUMN allowedKidsGroups TEXT DEFAULT NULL");
            break;
        }
		case 1: {
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN customEpgId TEXT DEFAULT NULL");
            break;
        }
		case 0: {
            // isHidden is NOT NULL with DEFAULT 0, so every existing channel starts with isHidden
            // 0.
            sqliteDatabase.execSQL("ALTER TABLE channels ADD COLUMN isHidden INTEGER NOT NULL DEFAULT 0");
            break;
        }
		}
	}
}
