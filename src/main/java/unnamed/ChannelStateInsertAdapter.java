/*
 * Writes app entities and two WorkManager records through Room by pairing one SQL insert text with
 * one binder, both picked by the mode fixed at construction. Room's EntityInsertionAdapter takes
 * the statement from createQuery and calls bind for each entity before running it, so in every
 * mode the column list in createQuery and the 1-based indexes in bind must match one to one. Each
 * bind branch casts the entity to the class its mode expects, so an entity of another class throws
 * ClassCastException. A nullable string or boxed number binds as SQL NULL when null, and a boolean
 * binds as 1 or 0.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkProgress;

/**
 * Insertion adapter shared by the DAOs; mode picks the table, the conflict strategy and how an
 * entity is bound. An id of 0 in an autoincrement table is bound as NULL (nullif), so SQLite
 * assigns a new id. Modes 13 and 16 serve the work database (SystemIdInfo, WorkProgress).
 */
public final class ChannelStateInsertAdapter extends EntityInsertionAdapter<Object> {
    /**
     * Read by both switches, so a statement and its binder always come from the same mode. Values
     * with their own case are 0 to 4, 6 to 9, 12 and 13; any other value reaches the default
     * branches of both methods.
     */
    public final int mode;

    /**
     * The database goes to the superclass, which compiles the statement from createQuery against
     * it; each DAO keeps one adapter per mode it needs.
     */
    public ChannelStateInsertAdapter(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    /**
     * The conflict keyword decides what a clash on a unique key does: REPLACE deletes the old row
     * and inserts the new one, IGNORE skips the new row without error, and ABORT fails the
     * statement with a constraint exception. The column order in each string is the order bind
     * must follow.
     */
    @Override
    public final String createQuery() {
        switch (this.mode) {
            // Because REPLACE swaps the whole row, per-channel values kept in this table, such as
            // isFavorite, lastPlayedMs or savedPositionMs, take whatever the new entity carries,
            // not what was stored before.
            case 0:
                // channels, replacing a row with the same id
                return "INSERT OR REPLACE INTO `channels` (`id`,`playlistId`,`name`,`group`,`url`,`logoUrl`,`epgId`,`tvgName`,`drmLicenseUrl`,`drmLicenseType`,`manifestBaseUrl`,`customHeaders`,`manifestHeaders`,`licenseHeaders`,`drmLicenseFlags`,`drmLicenseData`,`manifestType`,`forceL1`,`clearKeyJson`,`xvipToken`,`isHidden`,`customEpgId`,`catchupType`,`catchupDays`,`catchupSource`,`selectedAudioTrack`,`selectedVideoTrack`,`isFavorite`,`plot`,`lastPlayedMs`,`savedPositionMs`,`totalDurationMs`,`customName`,`channelNumber`,`epgTimeShift`,`tvgCountry`,`tvgLanguage`,`tvgType`,`tvgEpgId`,`customLogoUrl`,`m3uIndex`,`m3uLogoUrl`,`contentHash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // A channel whose id is already stored leaves that row exactly as it is, including any
            // user edits in it; only rows with a new id or id 0 are added.
            case 1:
                // channels, keeping an existing row with the same id
                return "INSERT OR IGNORE INTO `channels` (`id`,`playlistId`,`name`,`group`,`url`,`logoUrl`,`epgId`,`tvgName`,`drmLicenseUrl`,`drmLicenseType`,`manifestBaseUrl`,`customHeaders`,`manifestHeaders`,`licenseHeaders`,`drmLicenseFlags`,`drmLicenseData`,`manifestType`,`forceL1`,`clearKeyJson`,`xvipToken`,`isHidden`,`customEpgId`,`catchupType`,`catchupDays`,`catchupSource`,`selectedAudioTrack`,`selectedVideoTrack`,`isFavorite`,`plot`,`lastPlayedMs`,`savedPositionMs`,`totalDurationMs`,`customName`,`channelNumber`,`epgTimeShift`,`tvgCountry`,`tvgLanguage`,`tvgType`,`tvgEpgId`,`customLogoUrl`,`m3uIndex`,`m3uLogoUrl`,`contentHash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // An entry built with id 0 binds NULL for its id and so never clashes on id; a replace
            // can then come only from another unique key of the table.
            case 2:
                // programme entries, replacing one with the same source, channel and start
                return "INSERT OR REPLACE INTO `epg_entries` (`id`,`sourcePlaylistId`,`channelEpgId`,`start`,`end`,`title`,`description`,`iconUrl`,`categories`,`year`,`episodeNum`,`rating`,`starRating`,`director`,`actors`,`country`,`flagsBits`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // An existing id makes this insert fail instead of overwriting, so this mode adds
            // playlists and cannot rewrite a stored one.
            case 3:
                // playlists
                return "INSERT OR ABORT INTO `playlists` (`id`,`name`,`url`,`type`,`username`,`password`,`epgUrl`,`epgSyncIntervalHours`,`epgSyncIntervalUserSet`,`epgOffsetHours`,`isEpgFromM3u`,`userDeletedEpgUrl`,`playlistSyncIntervalHours`,`lastUpdated`,`isCombined`,`isEpgCombined`,`allowedKidsGroups`,`categoryFilter`,`includeLive`,`includeVod`,`vpnProfileId`,`hiddenGroups`,`preferM3uLogos`,`useProviderEpg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Same ABORT rule as playlists: a rule with a nonzero id already in the table fails;
            // id 0 gets a fresh one.
            case 4:
                // series rules
                return "INSERT OR ABORT INTO `series_rules` (`id`,`name`,`searchPattern`,`channelId`,`channelName`,`matchMode`,`daysOfWeek`,`timeWindowStart`,`timeWindowEnd`,`priority`,`maxKeep`,`autoDeleteDays`,`isEnabled`,`createdAt`,`lastMatchedAt`,`totalRecorded`,`profileId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // No nullif here: profileId and channelId are stored as given, so 0 is a real key
            // value. A REPLACE rewrites all twelve columns, so a caller changing one flag must
            // pass every other value it wants to keep.
            case 6:
                // per-profile channel state, one row per profile and channel
                return "INSERT OR REPLACE INTO `profile_channel_state` (`profileId`,`channelId`,`isFavorite`,`isHidden`,`lastPlayedMs`,`savedPositionMs`,`totalDurationMs`,`customName`,`selectedAudioTrack`,`selectedVideoTrack`,`customLogoUrl`,`customEpgId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            // The row is keyed by the two ids as bound; a REPLACE with a null hiddenGroups stores
            // NULL over any earlier list.
            case 7:
                // per-profile playlist state, one row per profile and playlist
                return "INSERT OR REPLACE INTO `profile_playlist_state` (`profileId`,`playlistId`,`hiddenGroups`) VALUES (?,?,?)";
            // Modes 8 and 9 send the same thirty columns and bind them identically; only the
            // conflict keyword differs. Here a reused nonzero id fails as well.
            case 8:
                // recordings; a second row with the same filePath fails
                return "INSERT OR ABORT INTO `recordings` (`id`,`title`,`channelName`,`channelId`,`logoUrl`,`plot`,`filePath`,`storageType`,`startTimeMs`,`endTimeMs`,`durationMs`,`fileSizeBytes`,`customName`,`lastPlayedMs`,`savedPositionMs`,`totalDurationMs`,`createdAt`,`epgStartMs`,`epgEndMs`,`epgIconUrl`,`epgCategory`,`epgYear`,`epgEpisodeNum`,`epgRating`,`epgStarRating`,`epgDirector`,`epgActors`,`epgCountry`,`thumbnailPath`,`recordedByProfileId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // A recording re-saved with id 0 under an existing conflicting key gets a new id,
            // because REPLACE deletes the old row and nullif lets SQLite pick a fresh one;
            // anything holding the old id then points at no row.
            case 9:
                // recordings, replacing the row with the same filePath
                return "INSERT OR REPLACE INTO `recordings` (`id`,`title`,`channelName`,`channelId`,`logoUrl`,`plot`,`filePath`,`storageType`,`startTimeMs`,`endTimeMs`,`durationMs`,`fileSizeBytes`,`customName`,`lastPlayedMs`,`savedPositionMs`,`totalDurationMs`,`createdAt`,`epgStartMs`,`epgEndMs`,`epgIconUrl`,`epgCategory`,`epgYear`,`epgEpisodeNum`,`epgRating`,`epgStarRating`,`epgDirector`,`epgActors`,`epgCountry`,`thumbnailPath`,`recordedByProfileId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // ABORT again: a profile with a nonzero id already stored fails; the entity's
            // profileId field feeds the id column.
            case 12:
                // user profiles
                return "INSERT OR ABORT INTO `user_profiles` (`id`,`name`,`avatarIconName`,`avatarColorHex`,`isKidsProfile`,`sortOrder`,`createdAt`,`lastActiveAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            // The key is a string work id with a generation, so there is no nullif; a REPLACE
            // overwrites the stored system id.
            case 13:
                return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
            // Every mode without its own case, 16 among them, gets the WorkProgress statement.
            default:
                return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
        }
    }

    /**
     * Binds in the column order of createQuery for the same mode. Each branch returns right after
     * its last bind, so control never falls into the next case and its cast.
     */
    @Override
    public final void bind(SupportSQLiteStatement stmt, Object entity) {
        // The case labels here match those in createQuery one for one; a mode added to only one of
        // the two switches would pair a statement with the wrong binder.
        switch (this.mode) {
            case 0:
            case 1: {  // the same columns; only the conflict rule in createQuery differs
                // Modes 0 and 1 both require a Channel.
                Channel e = (Channel) entity;
                // Goes through nullif(?, 0): an id of 0 becomes NULL and SQLite assigns the next
                // id, while an id of 57 is stored as 57 and clashes with an existing 57 under the
                // mode's conflict rule.
                stmt.bindLong(1, e.id);
                stmt.bindLong(2, e.playlistId);
                // Every nullable string below follows this pattern; the framework statement
                // rejects a null passed to bindString, so null is sent through bindNull.
                if (e.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, e.name);
                }
                if (e.group == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, e.group);
                }
                if (e.url == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, e.url);
                }
                if (e.logoUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, e.logoUrl);
                }
                if (e.epgId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, e.epgId);
                }
                if (e.tvgName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, e.tvgName);
                }
                if (e.drmLicenseUrl == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, e.drmLicenseUrl);
                }
                if (e.drmLicenseType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, e.drmLicenseType);
                }
                if (e.manifestBaseUrl == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, e.manifestBaseUrl);
                }
                if (e.customHeaders == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, e.customHeaders);
                }
                if (e.manifestHeaders == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, e.manifestHeaders);
                }
                if (e.licenseHeaders == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, e.licenseHeaders);
                }
                if (e.drmLicenseFlags == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, e.drmLicenseFlags);
                }
                if (e.drmLicenseData == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, e.drmLicenseData);
                }
                if (e.manifestType == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, e.manifestType);
                }
                // SQLite has no boolean type; true is stored as 1 and false as 0, here and for
                // every boolean below.
                stmt.bindLong(18, e.forceL1 ? 1L : 0L);
                if (e.clearKeyJson == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, e.clearKeyJson);
                }
                if (e.xvipToken == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, e.xvipToken);
                }
                stmt.bindLong(21, e.isHidden ? 1L : 0L);
                if (e.customEpgId == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, e.customEpgId);
                }
                if (e.catchupType == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, e.catchupType);
                }
                // A boxed number, so an unset value stays NULL and can be told apart from an
                // explicit 0.
                if (e.catchupDays == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, e.catchupDays.longValue());
                }
                if (e.catchupSource == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, e.catchupSource);
                }
                if (e.selectedAudioTrack == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, e.selectedAudioTrack);
                }
                if (e.selectedVideoTrack == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, e.selectedVideoTrack);
                }
                stmt.bindLong(28, e.isFavorite ? 1L : 0L);
                if (e.plot == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, e.plot);
                }
                // Primitive longs are always bound; 0 is stored as 0, never as NULL.
                stmt.bindLong(30, e.lastPlayedMs);
                stmt.bindLong(31, e.savedPositionMs);
                stmt.bindLong(32, e.totalDurationMs);
                if (e.customName == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, e.customName);
                }
                // Boxed like catchupDays: NULL when the channel has no number.
                if (e.channelNumber == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindLong(34, e.channelNumber.longValue());
                }
                // Bound as a double, so a fractional value such as 1.5 keeps its fraction.
                if (e.epgTimeShift == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindDouble(35, e.epgTimeShift.doubleValue());
                }
                if (e.tvgCountry == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, e.tvgCountry);
                }
                if (e.tvgLanguage == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, e.tvgLanguage);
                }
                if (e.tvgType == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, e.tvgType);
                }
                if (e.tvgEpgId == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindString(39, e.tvgEpgId);
                }
                if (e.customLogoUrl == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, e.customLogoUrl);
                }
                // A primitive, so it is always bound.
                stmt.bindLong(41, e.m3uIndex);
                if (e.m3uLogoUrl == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, e.m3uLogoUrl);
                }
                // Index 43 is the last of the 43 columns. Adding a channel column means extending
                // the column list and placeholders of both mode 0 and mode 1 and this sequence
                // together.
                stmt.bindLong(43, e.contentHash);
                return;
            }
            case 2: {
                // Mode 2 requires an EpgEntry.
                EpgEntry e = (EpgEntry) entity;
                // Through nullif like the channel id, so id 0 gets a new id from SQLite.
                stmt.bindLong(1, e.id);
                stmt.bindLong(2, e.sourcePlaylistId);
                // A null channel id is stored as NULL rather than an empty string.
                if (e.channelEpgId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, e.channelEpgId);
                }
                // Start and end are primitive longs and always bound.
                stmt.bindLong(4, e.start);
                stmt.bindLong(5, e.end);
                if (e.title == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, e.title);
                }
                if (e.description == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, e.description);
                }
                if (e.iconUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, e.iconUrl);
                }
                if (e.categories == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, e.categories);
                }
                // Boxed, so an unknown year stays NULL instead of 0.
                if (e.year == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, e.year.longValue());
                }
                if (e.episodeNum == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, e.episodeNum);
                }
                if (e.rating == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, e.rating);
                }
                if (e.starRating == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, e.starRating);
                }
                if (e.director == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, e.director);
                }
                if (e.actors == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, e.actors);
                }
                if (e.country == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, e.country);
                }
                // All flags of the entry are packed in this one integer and bound as a long.
                stmt.bindLong(17, e.flagsBits);
                return;
            }
            case 3: {
                // Mode 3 requires a PlaylistEntity.
                PlaylistEntity e = (PlaylistEntity) entity;
                // Through nullif: id 0 lets SQLite assign the playlist id.
                stmt.bindLong(1, e.id);
                if (e.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, e.name);
                }
                if (e.url == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, e.url);
                }
                // An integer column; the value is stored as given with no range check.
                stmt.bindLong(4, e.type);
                if (e.username == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, e.username);
                }
                if (e.password == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, e.password);
                }
                if (e.epgUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, e.epgUrl);
                }
                // Primitive integers, so unset values are stored as 0, not NULL.
                stmt.bindLong(8, e.epgSyncIntervalHours);
                stmt.bindLong(9, e.epgSyncIntervalUserSet ? 1L : 0L);
                stmt.bindLong(10, e.epgOffsetHours);
                stmt.bindLong(11, e.isEpgFromM3u ? 1L : 0L);
                stmt.bindLong(12, e.userDeletedEpgUrl ? 1L : 0L);
                // Bound as a double, so an interval such as 0.5 hours keeps its fraction.
                stmt.bindDouble(13, e.playlistSyncIntervalHours);
                stmt.bindLong(14, e.lastUpdated);
                stmt.bindLong(15, e.isCombined ? 1L : 0L);
                stmt.bindLong(16, e.isEpgCombined ? 1L : 0L);
                if (e.allowedKidsGroups == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, e.allowedKidsGroups);
                }
                if (e.categoryFilter == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, e.categoryFilter);
                }
                // Two separate 0 or 1 columns, so both can be set at once.
                stmt.bindLong(19, e.includeLive ? 1L : 0L);
                stmt.bindLong(20, e.includeVod ? 1L : 0L);
                if (e.vpnProfileId == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, e.vpnProfileId);
                }
                if (e.hiddenGroups == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, e.hiddenGroups);
                }
                // The last two booleans fill columns 23 and 24, the final two names in the
                // playlist column list.
                stmt.bindLong(23, e.preferM3uLogos ? 1L : 0L);
                stmt.bindLong(24, e.useProviderEpg ? 1L : 0L);
                return;
            }
            case 4: {
                // Mode 4 requires a SeriesRule.
                SeriesRule e = (SeriesRule) entity;
                // The ruleId field feeds the id column through nullif.
                stmt.bindLong(1, e.ruleId);
                if (e.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, e.name);
                }
                if (e.searchPattern == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, e.searchPattern);
                }
                // A primitive, so a rule with no channel stores whatever number the entity holds,
                // 0 included.
                stmt.bindLong(4, e.channelId);
                if (e.channelName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, e.channelName);
                }
                stmt.bindLong(6, e.matchMode);
                // The matchFlags value fills column 7, which createQuery names daysOfWeek.
                stmt.bindLong(7, e.matchFlags);
                // Start and end of the time window are bound as longs exactly as held in the
                // entity.
                stmt.bindLong(8, e.timeWindowStart);
                stmt.bindLong(9, e.timeWindowEnd);
                stmt.bindLong(10, e.priority);
                stmt.bindLong(11, e.maxKeep);
                stmt.bindLong(12, e.autoDeleteDays);
                // The enabled field fills the isEnabled column as 1 or 0.
                stmt.bindLong(13, e.enabled ? 1L : 0L);
                stmt.bindLong(14, e.createdAt);
                stmt.bindLong(15, e.lastMatchedAt);
                stmt.bindLong(16, e.totalRecorded);
                // The last of the 17 columns; a primitive, always bound.
                stmt.bindLong(17, e.profileId);
                return;
            }
            case 6: {
                // Mode 6 requires a ProfileChannelState.
                ProfileChannelState e = (ProfileChannelState) entity;
                // Both ids are bound raw with no nullif, because together they form the row key.
                stmt.bindLong(1, e.profileId);
                stmt.bindLong(2, e.channelId);
                // Flags and times are primitives, so they are always written; a REPLACE cannot
                // leave the old values in place.
                stmt.bindLong(3, e.isFavorite ? 1L : 0L);
                stmt.bindLong(4, e.isHidden ? 1L : 0L);
                stmt.bindLong(5, e.lastPlayedMs);
                stmt.bindLong(6, e.savedPositionMs);
                stmt.bindLong(7, e.totalDurationMs);
                // Nullable strings bind NULL when null, which under REPLACE clears any value
                // stored earlier.
                if (e.customName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, e.customName);
                }
                if (e.selectedAudioTrack == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, e.selectedAudioTrack);
                }
                if (e.selectedVideoTrack == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, e.selectedVideoTrack);
                }
                if (e.customLogoUrl == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, e.customLogoUrl);
                }
                if (e.customEpgId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, e.customEpgId);
                }
                return;
            }
            case 7: {
                // Mode 7 requires a PlaylistStateEntity; both ids are bound raw as the key.
                PlaylistStateEntity e = (PlaylistStateEntity) entity;
                stmt.bindLong(1, e.profileId);
                stmt.bindLong(2, e.playlistId);
                // A null list is stored as NULL.
                if (e.hiddenGroups == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, e.hiddenGroups);
                }
                return;
            }
            case 8: {
                // Mode 8 requires a Recording.
                Recording e = (Recording) entity;
                // Through nullif: id 0 gets a new id from SQLite.
                stmt.bindLong(1, e.id);
                if (e.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, e.title);
                }
                if (e.channelName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, e.channelName);
                }
                // A primitive, always bound, even when the recording has no channel.
                stmt.bindLong(4, e.channelId);
                if (e.logoUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, e.logoUrl);
                }
                if (e.plot == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, e.plot);
                }
                // A null path is stored as NULL.
                if (e.filePath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, e.filePath);
                }
                if (e.storageType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, e.storageType);
                }
                // Times, duration and size are primitive longs and always bound.
                stmt.bindLong(9, e.startTimeMs);
                stmt.bindLong(10, e.endTimeMs);
                stmt.bindLong(11, e.durationMs);
                stmt.bindLong(12, e.fileSizeBytes);
                if (e.customName == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, e.customName);
                }
                stmt.bindLong(14, e.lastPlayedMs);
                stmt.bindLong(15, e.savedPositionMs);
                stmt.bindLong(16, e.totalDurationMs);
                // The programme start and end follow the creation time as primitive longs.
                stmt.bindLong(17, e.createdAt);
                stmt.bindLong(18, e.epgStartMs);
                stmt.bindLong(19, e.epgEndMs);
                if (e.epgIconUrl == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, e.epgIconUrl);
                }
                if (e.epgCategory == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, e.epgCategory);
                }
                // Boxed, so an unknown year stays NULL.
                if (e.epgYear == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, e.epgYear.longValue());
                }
                if (e.epgEpisodeNum == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, e.epgEpisodeNum);
                }
                if (e.epgRating == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, e.epgRating);
                }
                if (e.epgStarRating == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, e.epgStarRating);
                }
                if (e.epgDirector == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, e.epgDirector);
                }
                if (e.epgActors == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, e.epgActors);
                }
                if (e.epgCountry == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, e.epgCountry);
                }
                if (e.thumbnailPath == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, e.thumbnailPath);
                }
                // The last of the 30 columns, bound as a primitive long.
                stmt.bindLong(30, e.recordedByProfileId);
                return;
            }
            case 9: {
                // Identical to the mode 8 branch line for line; a change to the recording columns
                // must be made in both branches and in both SQL strings.
                Recording e = (Recording) entity;
                stmt.bindLong(1, e.id);
                if (e.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, e.title);
                }
                if (e.channelName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, e.channelName);
                }
                stmt.bindLong(4, e.channelId);
                if (e.logoUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, e.logoUrl);
                }
                if (e.plot == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, e.plot);
                }
                if (e.filePath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, e.filePath);
                }
                if (e.storageType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, e.storageType);
                }
                stmt.bindLong(9, e.startTimeMs);
                stmt.bindLong(10, e.endTimeMs);
                stmt.bindLong(11, e.durationMs);
                stmt.bindLong(12, e.fileSizeBytes);
                if (e.customName == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, e.customName);
                }
                stmt.bindLong(14, e.lastPlayedMs);
                stmt.bindLong(15, e.savedPositionMs);
                stmt.bindLong(16, e.totalDurationMs);
                stmt.bindLong(17, e.createdAt);
                stmt.bindLong(18, e.epgStartMs);
                stmt.bindLong(19, e.epgEndMs);
                if (e.epgIconUrl == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, e.epgIconUrl);
                }
                if (e.epgCategory == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, e.epgCategory);
                }
                if (e.epgYear == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, e.epgYear.longValue());
                }
                if (e.epgEpisodeNum == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, e.epgEpisodeNum);
                }
                if (e.epgRating == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, e.epgRating);
                }
                if (e.epgStarRating == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, e.epgStarRating);
                }
                if (e.epgDirector == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, e.epgDirector);
                }
                if (e.epgActors == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, e.epgActors);
                }
                if (e.epgCountry == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, e.epgCountry);
                }
                if (e.thumbnailPath == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, e.thumbnailPath);
                }
                // The last of the 30 columns, as in mode 8.
                stmt.bindLong(30, e.recordedByProfileId);
                return;
            }
            case 12: {
                // Mode 12 requires a UserProfile.
                UserProfile e = (UserProfile) entity;
                // The profileId field feeds the id column through nullif, so 0 gets a new id.
                stmt.bindLong(1, e.profileId);
                if (e.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, e.name);
                }
                if (e.avatarIconName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, e.avatarIconName);
                }
                if (e.avatarColorHex == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, e.avatarColorHex);
                }
                // Stored as 1 or 0.
                stmt.bindLong(5, e.isKidsProfile ? 1L : 0L);
                // Order, creation and activity values are primitive longs and always bound.
                stmt.bindLong(6, e.sortOrder);
                stmt.bindLong(7, e.createdAt);
                stmt.bindLong(8, e.lastActiveAt);
                return;
            }
            case 13: {
                // Mode 13 requires a WorkManager SystemIdInfo.
                SystemIdInfo e = (SystemIdInfo) entity;
                // The work id is bound with no null check; it is the string key of the row.
                stmt.bindString(1, e.workSpecId);
                stmt.bindLong(2, e.getGeneration());
                stmt.bindLong(3, e.systemId);
                return;
            }
            default: {
                // Every other mode requires a WorkManager WorkProgress.
                WorkProgress e = (WorkProgress) entity;
                stmt.bindString(1, e.getWorkSpecId());
                // WorkManager's Data is turned into a byte array so the progress can be kept in
                // one column.
                byte[] data = androidx.work.Data.toByteArrayInternal(e.getProgress());
                // Stored as a BLOB, the form the progress column receives.
                stmt.bindBlob(2, data);
                return;
            }
        }
    }
}
