/*
 * Defines the SQLite schema for a Room database and handles the open helper's lifecycle events.
 * RoomOpenHelper calls createAllTables on a new database, dropAllTables on a destructive
 * migration, onPreMigrate before migrations, and onValidateSchema to compare the tables it finds
 * with eight expected table descriptions. onCreate, onOpen and dropAllTables also pass events to
 * callback lists read from the shared AppDatabase_Impl. The delegate keeps no state of its own
 * besides that database reference. The DDL in createAllTables and the TableInfo values in
 * onValidateSchema describe the same tables, so they must change together or validation fails on
 * the next open.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drasatix.player.database.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Connects the generated database to RoomOpenHelper. RoomOpenHelper calls this delegate's methods,
 * and it may call them before the database reference has a live connection, which onOpen later
 * supplies.
 */
public final class AppDatabaseSchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * This is the database whose callback lists are read and whose connection and invalidation
     * tracker are set in onOpen. It is never reassigned, so every lifecycle method works on the
     * same instance.
     */
    public final AppDatabase_Impl database;

    /**
     * The constructor takes the database once. Because the field is final, a delegate cannot be
     * moved to another database.
     */
    public AppDatabaseSchemaDelegate(AppDatabase_Impl impl) {
        // RoomOpenHelper compares this schema version number with the version stored in the file.
        // When the numbers differ, it runs migrations, or a destructive recreate if no migration
        // path exists. Any change to the tables below needs this number raised along with it.
        super(57);

        this.database = impl;
    }

    /**
     * This runs only when the file has no schema yet. Every statement uses IF NOT EXISTS, so
     * running it a second time against tables that already exist changes nothing.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // The channels table refers to playlists through playlistId with ON DELETE CASCADE. While
        // foreign keys are on, deleting a playlist row also deletes its channel rows. The
        // statements are passed in batches of up to four per execSqlAll call.
        Strings.execSqlAll(db, "CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `type` INTEGER NOT NULL, `username` TEXT, `password` TEXT, `epgUrl` TEXT, `epgSyncIntervalHours` INTEGER NOT NULL, `epgSyncIntervalUserSet` INTEGER NOT NULL, `epgOffsetHours` INTEGER NOT NULL, `isEpgFromM3u` INTEGER NOT NULL, `userDeletedEpgUrl` INTEGER NOT NULL, `playlistSyncIntervalHours` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `isCombined` INTEGER NOT NULL, `isEpgCombined` INTEGER NOT NULL, `allowedKidsGroups` TEXT, `categoryFilter` TEXT, `includeLive` INTEGER NOT NULL, `includeVod` INTEGER NOT NULL, `vpnProfileId` TEXT, `hiddenGroups` TEXT, `preferM3uLogos` INTEGER NOT NULL, `useProviderEpg` INTEGER NOT NULL)", "CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, `url` TEXT NOT NULL, `logoUrl` TEXT, `epgId` TEXT, `tvgName` TEXT, `drmLicenseUrl` TEXT, `drmLicenseType` TEXT, `manifestBaseUrl` TEXT, `customHeaders` TEXT, `manifestHeaders` TEXT, `licenseHeaders` TEXT, `drmLicenseFlags` TEXT, `drmLicenseData` TEXT, `manifestType` TEXT, `forceL1` INTEGER NOT NULL, `clearKeyJson` TEXT, `xvipToken` TEXT, `isHidden` INTEGER NOT NULL, `customEpgId` TEXT, `catchupType` TEXT, `catchupDays` INTEGER, `catchupSource` TEXT, `selectedAudioTrack` TEXT, `selectedVideoTrack` TEXT, `isFavorite` INTEGER NOT NULL, `plot` TEXT, `lastPlayedMs` INTEGER NOT NULL, `savedPositionMs` INTEGER NOT NULL, `totalDurationMs` INTEGER NOT NULL, `customName` TEXT, `channelNumber` INTEGER, `epgTimeShift` REAL, `tvgCountry` TEXT, `tvgLanguage` TEXT, `tvgType` TEXT, `tvgEpgId` TEXT, `customLogoUrl` TEXT, `m3uIndex` INTEGER NOT NULL, `m3uLogoUrl` TEXT, `contentHash` INTEGER NOT NULL, FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )", "CREATE INDEX IF NOT EXISTS `index_channels_playlistId` ON `channels` (`playlistId`)", "CREATE INDEX IF NOT EXISTS `index_channels_group` ON `channels` (`group`)");
        // These composite indexes lead with playlistId or isFavorite. An index serves a query only
        // if the query filters on its leading column, so the column order inside each index
        // matters.
        Strings.execSqlAll(db, "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_group` ON `channels` (`playlistId`, `group`)", "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_isHidden` ON `channels` (`playlistId`, `isHidden`)", "CREATE INDEX IF NOT EXISTS `index_channels_isFavorite_playlistId` ON `channels` (`isFavorite`, `playlistId`)", "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_isHidden_manifestType` ON `channels` (`playlistId`, `isHidden`, `manifestType`)");
        // The epg_entries table has no foreign key to playlists. Removing a playlist therefore
        // leaves its epg rows in place unless other code deletes them.
        Strings.execSqlAll(db, "CREATE INDEX IF NOT EXISTS `index_channels_lastPlayedMs` ON `channels` (`lastPlayedMs`)", "CREATE INDEX IF NOT EXISTS `index_channels_group_playlistId_m3uIndex` ON `channels` (`group`, `playlistId`, `m3uIndex`)", "CREATE INDEX IF NOT EXISTS `index_channels_playlistId_contentHash` ON `channels` (`playlistId`, `contentHash`)", "CREATE TABLE IF NOT EXISTS `epg_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourcePlaylistId` INTEGER NOT NULL, `channelEpgId` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `iconUrl` TEXT, `categories` TEXT, `year` INTEGER, `episodeNum` TEXT, `rating` TEXT, `starRating` TEXT, `director` TEXT, `actors` TEXT, `country` TEXT, `flagsBits` INTEGER NOT NULL)");
        // The unique index on sourcePlaylistId, channelEpgId and start lets only one programme
        // start at a given instant per channel and source. A second insert with the same three
        // values fails, or replaces the old row under an OR REPLACE conflict policy.
        Strings.execSqlAll(db, "CREATE INDEX IF NOT EXISTS `index_epg_entries_channelEpgId_start_end` ON `epg_entries` (`channelEpgId`, `start`, `end`)", "CREATE UNIQUE INDEX IF NOT EXISTS `index_epg_entries_sourcePlaylistId_channelEpgId_start` ON `epg_entries` (`sourcePlaylistId`, `channelEpgId`, `start`)", "CREATE INDEX IF NOT EXISTS `index_epg_entries_end` ON `epg_entries` (`end`)", "CREATE INDEX IF NOT EXISTS `index_epg_entries_sourcePlaylistId_end` ON `epg_entries` (`sourcePlaylistId`, `end`)");
        // series_rules stores channelId and profileId as plain integers with no foreign keys.
        // Deleting a channel or profile leaves matching rules behind unless other code removes
        // them.
        Strings.execSqlAll(db, "CREATE INDEX IF NOT EXISTS `index_epg_entries_channelEpgId_sourcePlaylistId` ON `epg_entries` (`channelEpgId`, `sourcePlaylistId`)", "CREATE INDEX IF NOT EXISTS `index_epg_entries_chId_src_start_end_nocase` ON `epg_entries` (`channelEpgId`, `sourcePlaylistId`, `start`, `end`)", "CREATE INDEX IF NOT EXISTS `index_epg_entries_title_nocase` ON `epg_entries` (`title`)", "CREATE TABLE IF NOT EXISTS `series_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `searchPattern` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `channelName` TEXT, `matchMode` INTEGER NOT NULL, `daysOfWeek` INTEGER NOT NULL, `timeWindowStart` INTEGER NOT NULL, `timeWindowEnd` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `maxKeep` INTEGER NOT NULL, `autoDeleteDays` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastMatchedAt` INTEGER NOT NULL, `totalRecorded` INTEGER NOT NULL, `profileId` INTEGER NOT NULL)");
        // recordings keeps channelName and the EPG fields as its own columns rather than as a
        // reference, so a recording row does not depend on the channel or epg row still existing.
        Strings.execSqlAll(db, "CREATE INDEX IF NOT EXISTS `index_series_rules_channelId` ON `series_rules` (`channelId`)", "CREATE INDEX IF NOT EXISTS `index_series_rules_isEnabled` ON `series_rules` (`isEnabled`)", "CREATE INDEX IF NOT EXISTS `index_series_rules_profileId` ON `series_rules` (`profileId`)", "CREATE TABLE IF NOT EXISTS `recordings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `channelName` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `logoUrl` TEXT, `plot` TEXT, `filePath` TEXT NOT NULL, `storageType` TEXT NOT NULL, `startTimeMs` INTEGER NOT NULL, `endTimeMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `fileSizeBytes` INTEGER NOT NULL, `customName` TEXT, `lastPlayedMs` INTEGER NOT NULL, `savedPositionMs` INTEGER NOT NULL, `totalDurationMs` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `epgStartMs` INTEGER NOT NULL, `epgEndMs` INTEGER NOT NULL, `epgIconUrl` TEXT, `epgCategory` TEXT, `epgYear` INTEGER, `epgEpisodeNum` TEXT, `epgRating` TEXT, `epgStarRating` TEXT, `epgDirector` TEXT, `epgActors` TEXT, `epgCountry` TEXT, `thumbnailPath` TEXT, `recordedByProfileId` INTEGER NOT NULL)");
        // filePath is unique, so two recording rows cannot point at the same file. Inserting a
        // duplicate path hits a constraint conflict.
        Strings.execSqlAll(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_recordings_filePath` ON `recordings` (`filePath`)", "CREATE INDEX IF NOT EXISTS `index_recordings_createdAt` ON `recordings` (`createdAt`)", "CREATE INDEX IF NOT EXISTS `index_recordings_lastPlayedMs` ON `recordings` (`lastPlayedMs`)", "CREATE INDEX IF NOT EXISTS `index_recordings_recordedByProfileId` ON `recordings` (`recordedByProfileId`)");
        // profile_channel_state has a composite primary key of profileId and channelId. Each
        // profile can hold at most one state row per channel. Neither column has a foreign key, so
        // rows outlive the channels or profiles they name.
        Strings.execSqlAll(db, "CREATE TABLE IF NOT EXISTS `user_profiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `avatarIconName` TEXT, `avatarColorHex` TEXT, `isKidsProfile` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastActiveAt` INTEGER NOT NULL)", "CREATE TABLE IF NOT EXISTS `profile_channel_state` (`profileId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `lastPlayedMs` INTEGER NOT NULL, `savedPositionMs` INTEGER NOT NULL, `totalDurationMs` INTEGER NOT NULL, `customName` TEXT, `selectedAudioTrack` TEXT, `selectedVideoTrack` TEXT, `customLogoUrl` TEXT, `customEpgId` TEXT, PRIMARY KEY(`profileId`, `channelId`))", "CREATE INDEX IF NOT EXISTS `index_profile_channel_state_profileId` ON `profile_channel_state` (`profileId`)", "CREATE INDEX IF NOT EXISTS `index_profile_channel_state_channelId` ON `profile_channel_state` (`channelId`)");
        // room_master_table is created last. It holds the identity row that Room reads back when
        // the database is opened.
        Strings.execSqlAll(db, "CREATE TABLE IF NOT EXISTS `profile_playlist_state` (`profileId` INTEGER NOT NULL, `playlistId` INTEGER NOT NULL, `hiddenGroups` TEXT, PRIMARY KEY(`profileId`, `playlistId`))", "CREATE INDEX IF NOT EXISTS `index_profile_playlist_state_profileId` ON `profile_playlist_state` (`profileId`)", "CREATE INDEX IF NOT EXISTS `index_profile_playlist_state_playlistId` ON `profile_playlist_state` (`playlistId`)", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 stores the schema identity hash. When the database opens, Room compares the
        // stored hash with the one compiled into the code to detect a schema change made without a
        // version bump. INSERT OR REPLACE keeps exactly one such row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c94224a06f7ea8f9c7bfbc564e53bd9')");
    }

    /**
     * This is called on a destructive migration. It drops the eight app tables but not
     * room_master_table, and after that it notifies the callbacks.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // playlists is dropped before channels even though channels refers to it. Because every
        // drop uses IF EXISTS, a table that was already missing does not stop the rest of the
        // batch.
        Strings.execSqlAll(db, "DROP TABLE IF EXISTS `playlists`", "DROP TABLE IF EXISTS `channels`", "DROP TABLE IF EXISTS `epg_entries`", "DROP TABLE IF EXISTS `series_rules`");
        Strings.execSqlAll(db, "DROP TABLE IF EXISTS `recordings`", "DROP TABLE IF EXISTS `user_profiles`", "DROP TABLE IF EXISTS `profile_channel_state`", "DROP TABLE IF EXISTS `profile_playlist_state`");
        // The callback list is read from the database through a static helper and can be null. The
        // null check below covers that case, so with no callbacks the method just returns after
        // dropping the tables.
        final List localList = AppDatabase_Impl.getCallbackItems(database);
        if (localList != null) {
            // Each element is cast to RoomDatabase.Callback. A list holding any other type would
            // throw ClassCastException here, after the tables are already gone.
            for (Object callback : localList) {
                ((RoomDatabase.Callback)callback).onDestructiveMigration(db);
            }
        }
    }

    /**
     * This runs once, after createAllTables has built a fresh database, and passes onCreate to
     * each registered callback. A null list means there is nothing to notify.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        final List localList = AppDatabase_Impl.getCallbackList(database);
        if (localList != null) {
            for (Object callback : localList) {
                ((RoomDatabase.Callback)callback).onCreate(db);
            }
        }
    }

    /**
     * The steps run in a fixed order each time a connection opens. The connection is stored on the
     * database first, then foreign keys are switched on, then the invalidation tracker is set up.
     * User callbacks run last, so they see a fully prepared connection.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        AppDatabase_Impl.setDatabase(database, db);
        db.execSQL("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.initInvalidationTracker(database, db);
        // This list comes from a separate static accessor from the ones used in onCreate and
        // dropAllTables. It can also be null, in which case no callback runs.
        final List localList = AppDatabase_Impl.getCallbacks(database);
        if (localList != null) {
            for (Object callback : localList) {
                ((RoomDatabase.Callback)callback).onOpen(db);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * This runs before any migration steps.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's DBUtil.dropFtsSyncTriggers removes the triggers that keep full-text search tables
        // in sync, so migrations can alter tables without those triggers firing. This schema
        // declares no FTS tables, so there may be none to drop.
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * This builds the expected description of each table and reads the actual one with
     * TableInfo.read. The checks run in a fixed table order and stop at the first table that
     * differs, returning a failing result whose message shows both descriptions. Only when all
     * eight match does the method report success.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map is sized to the 24 columns put below, so it holds every entry without resizing.
        HashMap _columnsPlaylists = new HashMap(24);
        // The arguments are column name, declared type, not-null flag, primary-key position,
        // default value and origin. Here id is not null and is at primary-key position 1. Every
        // other playlists column uses position 0, which means it is not part of the key.
        _columnsPlaylists.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlaylists.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPlaylists.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsPlaylists.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        // username is declared as TEXT without NOT NULL in the CREATE statement, so its not-null
        // flag is false. If these two ever disagree, validation fails.
        _columnsPlaylists.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("epgUrl", new TableInfo.Column("epgUrl", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("epgSyncIntervalHours", new TableInfo.Column("epgSyncIntervalHours", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("epgSyncIntervalUserSet", new TableInfo.Column("epgSyncIntervalUserSet", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("epgOffsetHours", new TableInfo.Column("epgOffsetHours", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("isEpgFromM3u", new TableInfo.Column("isEpgFromM3u", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("userDeletedEpgUrl", new TableInfo.Column("userDeletedEpgUrl", "INTEGER", true, 0, null, 1));
        // The declared type has to match the DDL exactly. The CREATE statement makes
        // playlistSyncIntervalHours REAL, so this entry says REAL and not INTEGER.
        _columnsPlaylists.put("playlistSyncIntervalHours", new TableInfo.Column("playlistSyncIntervalHours", "REAL", true, 0, null, 1));
        _columnsPlaylists.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("isCombined", new TableInfo.Column("isCombined", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("isEpgCombined", new TableInfo.Column("isEpgCombined", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("allowedKidsGroups", new TableInfo.Column("allowedKidsGroups", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("categoryFilter", new TableInfo.Column("categoryFilter", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("includeLive", new TableInfo.Column("includeLive", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("includeVod", new TableInfo.Column("includeVod", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("vpnProfileId", new TableInfo.Column("vpnProfileId", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("hiddenGroups", new TableInfo.Column("hiddenGroups", "TEXT", false, 0, null, 1));
        _columnsPlaylists.put("preferM3uLogos", new TableInfo.Column("preferM3uLogos", "INTEGER", true, 0, null, 1));
        _columnsPlaylists.put("useProviderEpg", new TableInfo.Column("useProviderEpg", "INTEGER", true, 0, null, 1));
        // playlists has no foreign keys and no extra indexes, so both sets are empty. An index
        // added to playlists in the DDL alone would make the comparison fail.
        HashSet _foreignKeysPlaylists = new HashSet(0);
        HashSet _indicesPlaylists = new HashSet(0);
        TableInfo _infoPlaylists = new TableInfo("playlists", _columnsPlaylists, _foreignKeysPlaylists, _indicesPlaylists);
        // This reads the live table's columns, foreign keys and indexes from the open connection.
        // The result is compared below with equals.
        TableInfo _existingPlaylists = TableInfo.read(db, "playlists");
        // When the table differs, the method returns at once. No later table is checked, so the
        // message only ever describes the first mismatch in this order.
        if (!_infoPlaylists.equals(_existingPlaylists)) {
            return new RoomOpenHelper.ValidationResult(false, "playlists(com.drasatix.player.database.Playlist).\n Expected:\n" + _infoPlaylists + "\n Found:\n" + _existingPlaylists);
        }
        // Sized to the 43 channel columns listed below.
        HashMap _columnsChannels = new HashMap(43);
        _columnsChannels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChannels.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // group is an SQL keyword, so it is backquoted in the DDL. Here it is only a map key and a
        // column name string, so no quoting is needed.
        _columnsChannels.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, 1));
        _columnsChannels.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsChannels.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
        _columnsChannels.put("epgId", new TableInfo.Column("epgId", "TEXT", false, 0, null, 1));
        _columnsChannels.put("tvgName", new TableInfo.Column("tvgName", "TEXT", false, 0, null, 1));
        _columnsChannels.put("drmLicenseUrl", new TableInfo.Column("drmLicenseUrl", "TEXT", false, 0, null, 1));
        _columnsChannels.put("drmLicenseType", new TableInfo.Column("drmLicenseType", "TEXT", false, 0, null, 1));
        _columnsChannels.put("manifestBaseUrl", new TableInfo.Column("manifestBaseUrl", "TEXT", false, 0, null, 1));
        _columnsChannels.put("customHeaders", new TableInfo.Column("customHeaders", "TEXT", false, 0, null, 1));
        _columnsChannels.put("manifestHeaders", new TableInfo.Column("manifestHeaders", "TEXT", false, 0, null, 1));
        _columnsChannels.put("licenseHeaders", new TableInfo.Column("licenseHeaders", "TEXT", false, 0, null, 1));
        _columnsChannels.put("drmLicenseFlags", new TableInfo.Column("drmLicenseFlags", "TEXT", false, 0, null, 1));
        _columnsChannels.put("drmLicenseData", new TableInfo.Column("drmLicenseData", "TEXT", false, 0, null, 1));
        _columnsChannels.put("manifestType", new TableInfo.Column("manifestType", "TEXT", false, 0, null, 1));
        _columnsChannels.put("forceL1", new TableInfo.Column("forceL1", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("clearKeyJson", new TableInfo.Column("clearKeyJson", "TEXT", false, 0, null, 1));
        _columnsChannels.put("xvipToken", new TableInfo.Column("xvipToken", "TEXT", false, 0, null, 1));
        _columnsChannels.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("customEpgId", new TableInfo.Column("customEpgId", "TEXT", false, 0, null, 1));
        _columnsChannels.put("catchupType", new TableInfo.Column("catchupType", "TEXT", false, 0, null, 1));
        // catchupDays is INTEGER without NOT NULL, so its not-null flag is false. This differs
        // from the NOT NULL counters such as lastPlayedMs further down.
        _columnsChannels.put("catchupDays", new TableInfo.Column("catchupDays", "INTEGER", false, 0, null, 1));
        _columnsChannels.put("catchupSource", new TableInfo.Column("catchupSource", "TEXT", false, 0, null, 1));
        _columnsChannels.put("selectedAudioTrack", new TableInfo.Column("selectedAudioTrack", "TEXT", false, 0, null, 1));
        _columnsChannels.put("selectedVideoTrack", new TableInfo.Column("selectedVideoTrack", "TEXT", false, 0, null, 1));
        _columnsChannels.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        _columnsChannels.put("lastPlayedMs", new TableInfo.Column("lastPlayedMs", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("savedPositionMs", new TableInfo.Column("savedPositionMs", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("totalDurationMs", new TableInfo.Column("totalDurationMs", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, 1));
        _columnsChannels.put("channelNumber", new TableInfo.Column("channelNumber", "INTEGER", false, 0, null, 1));
        // epgTimeShift is one of the two REAL columns in channels, and it is nullable, so it is
        // typed REAL here with a false not-null flag.
        _columnsChannels.put("epgTimeShift", new TableInfo.Column("epgTimeShift", "REAL", false, 0, null, 1));
        _columnsChannels.put("tvgCountry", new TableInfo.Column("tvgCountry", "TEXT", false, 0, null, 1));
        _columnsChannels.put("tvgLanguage", new TableInfo.Column("tvgLanguage", "TEXT", false, 0, null, 1));
        _columnsChannels.put("tvgType", new TableInfo.Column("tvgType", "TEXT", false, 0, null, 1));
        _columnsChannels.put("tvgEpgId", new TableInfo.Column("tvgEpgId", "TEXT", false, 0, null, 1));
        _columnsChannels.put("customLogoUrl", new TableInfo.Column("customLogoUrl", "TEXT", false, 0, null, 1));
        _columnsChannels.put("m3uIndex", new TableInfo.Column("m3uIndex", "INTEGER", true, 0, null, 1));
        _columnsChannels.put("m3uLogoUrl", new TableInfo.Column("m3uLogoUrl", "TEXT", false, 0, null, 1));
        _columnsChannels.put("contentHash", new TableInfo.Column("contentHash", "INTEGER", true, 0, null, 1));
        // This holds the one foreign key that channels declares.
        HashSet _foreignKeysChannels = new HashSet(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns. This matches ON DELETE CASCADE and ON UPDATE
        // NO ACTION from playlistId to playlists.id in the DDL. Swapping the two action strings
        // would fail validation.
        _foreignKeysChannels.add(new TableInfo.ForeignKey("playlists", "CASCADE", "NO ACTION", Arrays.asList("playlistId"), Arrays.asList("id")));
        // Sized for the nine channel indexes added below, one for each CREATE INDEX statement on
        // channels.
        HashSet _indicesChannels = new HashSet(9);
        // The arguments are the index name, the unique flag, the ordered column list and one sort
        // order per column. The column list's order must match the DDL, because an index on
        // playlistId then group is not the same index as one on group then playlistId.
        _indicesChannels.add(new TableInfo.Index("index_channels_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_group", false, Arrays.asList("group"), Arrays.asList("ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_playlistId_group", false, Arrays.asList("playlistId", "group"), Arrays.asList("ASC", "ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_playlistId_isHidden", false, Arrays.asList("playlistId", "isHidden"), Arrays.asList("ASC", "ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_isFavorite_playlistId", false, Arrays.asList("isFavorite", "playlistId"), Arrays.asList("ASC", "ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_playlistId_isHidden_manifestType", false, Arrays.asList("playlistId", "isHidden", "manifestType"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_lastPlayedMs", false, Arrays.asList("lastPlayedMs"), Arrays.asList("ASC")));
        // This three-column index has three sort orders, one per column in the same positions.
        // Both lists must be the same length.
        _indicesChannels.add(new TableInfo.Index("index_channels_group_playlistId_m3uIndex", false, Arrays.asList("group", "playlistId", "m3uIndex"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesChannels.add(new TableInfo.Index("index_channels_playlistId_contentHash", false, Arrays.asList("playlistId", "contentHash"), Arrays.asList("ASC", "ASC")));
        // This gathers the channel columns, the one foreign key and the nine indexes into the
        // expected description. It is compared with the live table in the same way as for
        // playlists.
        TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, _foreignKeysChannels, _indicesChannels);
        TableInfo _existingChannels = TableInfo.read(db, "channels");
        // Any difference, whether a column, the cascade action or an index, fails the whole
        // validation here, and the tables after this one are not checked.
        if (!_infoChannels.equals(_existingChannels)) {
            return new RoomOpenHelper.ValidationResult(false, "channels(com.drasatix.player.database.Channel).\n Expected:\n" + _infoChannels + "\n Found:\n" + _existingChannels);
        }
        // Sized to the 17 epg_entries columns below.
        HashMap _columnsEpgEntries = new HashMap(17);
        _columnsEpgEntries.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsEpgEntries.put("sourcePlaylistId", new TableInfo.Column("sourcePlaylistId", "INTEGER", true, 0, null, 1));
        _columnsEpgEntries.put("channelEpgId", new TableInfo.Column("channelEpgId", "TEXT", true, 0, null, 1));
        _columnsEpgEntries.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, 1));
        _columnsEpgEntries.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
        _columnsEpgEntries.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsEpgEntries.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsEpgEntries.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        _columnsEpgEntries.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, 1));
        _columnsEpgEntries.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        _columnsEpgEntries.put("episodeNum", new TableInfo.Column("episodeNum", "TEXT", false, 0, null, 1));
        _columnsEpgEntries.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
        _columnsEpgEntries.put("starRating", new TableInfo.Column("starRating", "TEXT", false, 0, null, 1));
        _columnsEpgEntries.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, 1));
        _columnsEpgEntries.put("actors", new TableInfo.Column("actors", "TEXT", false, 0, null, 1));
        _columnsEpgEntries.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsEpgEntries.put("flagsBits", new TableInfo.Column("flagsBits", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysEpgEntries = new HashSet(0);
        HashSet _indicesEpgEntries = new HashSet(7);
        _indicesEpgEntries.add(new TableInfo.Index("index_epg_entries_channelEpgId_start_end", false, Arrays.asList("channelEpgId", "start", "end"), Arrays.asList("ASC", "ASC", "ASC")));
        // This is the only index in epg_entries with the unique flag set to true, matching CREATE
        // UNIQUE INDEX in the DDL. A plain index under this name would not compare equal.
        _indicesEpgEntries.add(new TableInfo.Index("index_epg_entries_sourcePlaylistId_channelEpgId_start", true, Arrays.asList("sourcePlaylistId", "channelEpgId", "start"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesEpgEntries.add(new TableInfo.Index("index_epg_entries_end", false, Arrays.asList("end"), Arrays.asList("ASC")));
        _indicesEpgEntries.add(new TableInfo.Index("index_epg_entries_sourcePlaylistId_end", false, Arrays.asList("sourcePlaylistId", "end"), Arrays.asList("ASC", "ASC")));
        _indicesEpgEntries.add(new TableInfo.Index("index_epg_entries_channelEpgId_sourcePlaylistId", false, Arrays.asList("channelEpgId", "sourcePlaylistId"), Arrays.asList("ASC", "ASC")));
        // Four columns and four ASC orders. The name must match the index name used in the DDL,
        // because equality is checked by name as well as by columns.
        _indicesEpgEntries.add(new TableInfo.Index("index_epg_entries_chId_src_start_end_nocase", false, Arrays.asList("channelEpgId", "sourcePlaylistId", "start", "end"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        _indicesEpgEntries.add(new TableInfo.Index("index_epg_entries_title_nocase", false, Arrays.asList("title"), Arrays.asList("ASC")));
        TableInfo _infoEpgEntries = new TableInfo("epg_entries", _columnsEpgEntries, _foreignKeysEpgEntries, _indicesEpgEntries);
        TableInfo _existingEpgEntries = TableInfo.read(db, "epg_entries");
        // epg_entries is checked only after both playlists and channels have matched.
        if (!_infoEpgEntries.equals(_existingEpgEntries)) {
            return new RoomOpenHelper.ValidationResult(false, "epg_entries(com.drasatix.player.database.EpgEntry).\n Expected:\n" + _infoEpgEntries + "\n Found:\n" + _existingEpgEntries);
        }
        // Sized to the 17 series_rules columns below. None of them has a foreign key, so that set
        // stays empty.
        HashMap _columnsSeriesRules = new HashMap(17);
        _columnsSeriesRules.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSeriesRules.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSeriesRules.put("searchPattern", new TableInfo.Column("searchPattern", "TEXT", true, 0, null, 1));
        _columnsSeriesRules.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, 1));
        _columnsSeriesRules.put("matchMode", new TableInfo.Column("matchMode", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("daysOfWeek", new TableInfo.Column("daysOfWeek", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("timeWindowStart", new TableInfo.Column("timeWindowStart", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("timeWindowEnd", new TableInfo.Column("timeWindowEnd", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("maxKeep", new TableInfo.Column("maxKeep", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("autoDeleteDays", new TableInfo.Column("autoDeleteDays", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("lastMatchedAt", new TableInfo.Column("lastMatchedAt", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("totalRecorded", new TableInfo.Column("totalRecorded", "INTEGER", true, 0, null, 1));
        _columnsSeriesRules.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysSeriesRules = new HashSet(0);
        HashSet _indicesSeriesRules = new HashSet(3);
        _indicesSeriesRules.add(new TableInfo.Index("index_series_rules_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        _indicesSeriesRules.add(new TableInfo.Index("index_series_rules_isEnabled", false, Arrays.asList("isEnabled"), Arrays.asList("ASC")));
        _indicesSeriesRules.add(new TableInfo.Index("index_series_rules_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        TableInfo _infoSeriesRules = new TableInfo("series_rules", _columnsSeriesRules, _foreignKeysSeriesRules, _indicesSeriesRules);
        TableInfo _existingSeriesRules = TableInfo.read(db, "series_rules");
        if (!_infoSeriesRules.equals(_existingSeriesRules)) {
            return new RoomOpenHelper.ValidationResult(false, "series_rules(com.drasatix.player.database.SeriesRule).\n Expected:\n" + _infoSeriesRules + "\n Found:\n" + _existingSeriesRules);
        }
        // Sized to the 30 recordings columns below.
        HashMap _columnsRecordings = new HashMap(30);
        _columnsRecordings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecordings.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsRecordings.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        _columnsRecordings.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
        _columnsRecordings.put("storageType", new TableInfo.Column("storageType", "TEXT", true, 0, null, 1));
        _columnsRecordings.put("startTimeMs", new TableInfo.Column("startTimeMs", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("endTimeMs", new TableInfo.Column("endTimeMs", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("durationMs", new TableInfo.Column("durationMs", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("fileSizeBytes", new TableInfo.Column("fileSizeBytes", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("lastPlayedMs", new TableInfo.Column("lastPlayedMs", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("savedPositionMs", new TableInfo.Column("savedPositionMs", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("totalDurationMs", new TableInfo.Column("totalDurationMs", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("epgStartMs", new TableInfo.Column("epgStartMs", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("epgEndMs", new TableInfo.Column("epgEndMs", "INTEGER", true, 0, null, 1));
        _columnsRecordings.put("epgIconUrl", new TableInfo.Column("epgIconUrl", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("epgCategory", new TableInfo.Column("epgCategory", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("epgYear", new TableInfo.Column("epgYear", "INTEGER", false, 0, null, 1));
        _columnsRecordings.put("epgEpisodeNum", new TableInfo.Column("epgEpisodeNum", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("epgRating", new TableInfo.Column("epgRating", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("epgStarRating", new TableInfo.Column("epgStarRating", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("epgDirector", new TableInfo.Column("epgDirector", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("epgActors", new TableInfo.Column("epgActors", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("epgCountry", new TableInfo.Column("epgCountry", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("thumbnailPath", new TableInfo.Column("thumbnailPath", "TEXT", false, 0, null, 1));
        _columnsRecordings.put("recordedByProfileId", new TableInfo.Column("recordedByProfileId", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysRecordings = new HashSet(0);
        HashSet _indicesRecordings = new HashSet(4);
        // filePath is the unique index in recordings, which keeps one row per file path as the DDL
        // requires.
        _indicesRecordings.add(new TableInfo.Index("index_recordings_filePath", true, Arrays.asList("filePath"), Arrays.asList("ASC")));
        _indicesRecordings.add(new TableInfo.Index("index_recordings_createdAt", false, Arrays.asList("createdAt"), Arrays.asList("ASC")));
        _indicesRecordings.add(new TableInfo.Index("index_recordings_lastPlayedMs", false, Arrays.asList("lastPlayedMs"), Arrays.asList("ASC")));
        _indicesRecordings.add(new TableInfo.Index("index_recordings_recordedByProfileId", false, Arrays.asList("recordedByProfileId"), Arrays.asList("ASC")));
        TableInfo _infoRecordings = new TableInfo("recordings", _columnsRecordings, _foreignKeysRecordings, _indicesRecordings);
        TableInfo _existingRecordings = TableInfo.read(db, "recordings");
        if (!_infoRecordings.equals(_existingRecordings)) {
            return new RoomOpenHelper.ValidationResult(false, "recordings(com.drasatix.player.database.Recording).\n Expected:\n" + _infoRecordings + "\n Found:\n" + _existingRecordings);
        }
        // user_profiles has eight columns and no indexes or foreign keys. Only the primary-key
        // column id has a non-zero key position.
        HashMap _columnsUserProfiles = new HashMap(8);
        _columnsUserProfiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUserProfiles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUserProfiles.put("avatarIconName", new TableInfo.Column("avatarIconName", "TEXT", false, 0, null, 1));
        _columnsUserProfiles.put("avatarColorHex", new TableInfo.Column("avatarColorHex", "TEXT", false, 0, null, 1));
        _columnsUserProfiles.put("isKidsProfile", new TableInfo.Column("isKidsProfile", "INTEGER", true, 0, null, 1));
        _columnsUserProfiles.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1));
        _columnsUserProfiles.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
        _columnsUserProfiles.put("lastActiveAt", new TableInfo.Column("lastActiveAt", "INTEGER", true, 0, null, 1));
        HashSet _foreignKeysUserProfiles = new HashSet(0);
        HashSet _indicesUserProfiles = new HashSet(0);
        TableInfo _infoUserProfiles = new TableInfo("user_profiles", _columnsUserProfiles, _foreignKeysUserProfiles, _indicesUserProfiles);
        TableInfo _existingUserProfiles = TableInfo.read(db, "user_profiles");
        if (!_infoUserProfiles.equals(_existingUserProfiles)) {
            return new RoomOpenHelper.ValidationResult(false, "user_profiles(com.drasatix.player.database.UserProfile).\n Expected:\n" + _infoUserProfiles + "\n Found:\n" + _existingUserProfiles);
        }
        // Sized to the 12 profile_channel_state columns below.
        HashMap _columnsProfileChannelState = new HashMap(12);
        // profileId is at primary-key position 1 and channelId at position 2. This reflects
        // PRIMARY KEY(profileId, channelId). Swapping the positions would describe a key in the
        // other column order and fail validation.
        _columnsProfileChannelState.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, 1));
        _columnsProfileChannelState.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 2, null, 1));
        _columnsProfileChannelState.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, 1));
        _columnsProfileChannelState.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, 1));
        _columnsProfileChannelState.put("lastPlayedMs", new TableInfo.Column("lastPlayedMs", "INTEGER", true, 0, null, 1));
        _columnsProfileChannelState.put("savedPositionMs", new TableInfo.Column("savedPositionMs", "INTEGER", true, 0, null, 1));
        _columnsProfileChannelState.put("totalDurationMs", new TableInfo.Column("totalDurationMs", "INTEGER", true, 0, null, 1));
        _columnsProfileChannelState.put("customName", new TableInfo.Column("customName", "TEXT", false, 0, null, 1));
        _columnsProfileChannelState.put("selectedAudioTrack", new TableInfo.Column("selectedAudioTrack", "TEXT", false, 0, null, 1));
        _columnsProfileChannelState.put("selectedVideoTrack", new TableInfo.Column("selectedVideoTrack", "TEXT", false, 0, null, 1));
        _columnsProfileChannelState.put("customLogoUrl", new TableInfo.Column("customLogoUrl", "TEXT", false, 0, null, 1));
        _columnsProfileChannelState.put("customEpgId", new TableInfo.Column("customEpgId", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysProfileChannelState = new HashSet(0);
        // Each half of the composite key also has its own single-column index. A lookup by
        // channelId alone cannot use the primary key, because channelId is not its leading column.
        HashSet _indicesProfileChannelState = new HashSet(2);
        _indicesProfileChannelState.add(new TableInfo.Index("index_profile_channel_state_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        _indicesProfileChannelState.add(new TableInfo.Index("index_profile_channel_state_channelId", false, Arrays.asList("channelId"), Arrays.asList("ASC")));
        TableInfo _infoProfileChannelState = new TableInfo("profile_channel_state", _columnsProfileChannelState, _foreignKeysProfileChannelState, _indicesProfileChannelState);
        TableInfo _existingProfileChannelState = TableInfo.read(db, "profile_channel_state");
        if (!_infoProfileChannelState.equals(_existingProfileChannelState)) {
            return new RoomOpenHelper.ValidationResult(false, "profile_channel_state(com.drasatix.player.database.ProfileChannelState).\n Expected:\n" + _infoProfileChannelState + "\n Found:\n" + _existingProfileChannelState);
        }
        // Three columns in all. The composite key takes positions 1 and 2 below, and hiddenGroups
        // is a nullable TEXT column.
        HashMap _columnsProfilePlaylistState = new HashMap(3);
        _columnsProfilePlaylistState.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, 1));
        // playlistId is the second key column, at position 2. profile_playlist_state declares no
        // foreign key to playlists, so the foreign-key set stays empty.
        _columnsProfilePlaylistState.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", true, 2, null, 1));
        _columnsProfilePlaylistState.put("hiddenGroups", new TableInfo.Column("hiddenGroups", "TEXT", false, 0, null, 1));
        HashSet _foreignKeysProfilePlaylistState = new HashSet(0);
        HashSet _indicesProfilePlaylistState = new HashSet(2);
        _indicesProfilePlaylistState.add(new TableInfo.Index("index_profile_playlist_state_profileId", false, Arrays.asList("profileId"), Arrays.asList("ASC")));
        _indicesProfilePlaylistState.add(new TableInfo.Index("index_profile_playlist_state_playlistId", false, Arrays.asList("playlistId"), Arrays.asList("ASC")));
        TableInfo _infoProfilePlaylistState = new TableInfo("profile_playlist_state", _columnsProfilePlaylistState, _foreignKeysProfilePlaylistState, _indicesProfilePlaylistState);
        TableInfo _existingProfilePlaylistState = TableInfo.read(db, "profile_playlist_state");
        if (!_infoProfilePlaylistState.equals(_existingProfilePlaylistState)) {
            return new RoomOpenHelper.ValidationResult(false, "profile_playlist_state(com.drasatix.player.database.ProfilePlaylistState).\n Expected:\n" + _infoProfilePlaylistState + "\n Found:\n" + _existingProfilePlaylistState);
        }
        // This point is reached only after all eight tables have matched. The true result carries
        // no message, and the open can go ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
