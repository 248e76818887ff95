package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Step 13 to 14. It makes sure the three base tables exist, each with the columns that no later
 * step adds (the ALTER TABLE steps of VersionedMigration from 14 on would fail on a column that is
 * already there). Tables that exist are left as they are.
 */
public final class LegacyMigration extends Migration {
    public LegacyMigration() {
        super(13, 14);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] Migration 13->14: Basistabellen");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `epgUrl` TEXT, `epgSyncIntervalHours` INTEGER NOT NULL, `epgOffsetHours` INTEGER NOT NULL, `playlistSyncIntervalHours` REAL NOT NULL, `lastUpdated` INTEGER NOT NULL, `isCombined` INTEGER NOT NULL, `isEpgCombined` INTEGER NOT NULL, `preferM3uLogos` INTEGER NOT NULL, `useProviderEpg` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, `url` TEXT NOT NULL, `logoUrl` TEXT, `epgId` TEXT, `tvgName` TEXT, `drmLicenseUrl` TEXT, `drmLicenseType` TEXT, `manifestBaseUrl` TEXT, `customHeaders` TEXT, `manifestHeaders` TEXT, `licenseHeaders` TEXT, `drmLicenseFlags` TEXT, `drmLicenseData` TEXT, `manifestType` TEXT, `forceL1` INTEGER NOT NULL, `clearKeyJson` TEXT, `xvipToken` TEXT, `m3uLogoUrl` TEXT, `contentHash` INTEGER NOT NULL, FOREIGN KEY(`playlistId`) REFERENCES `playlists`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `epg_entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sourcePlaylistId` INTEGER NOT NULL, `channelEpgId` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT)");
    }
}
