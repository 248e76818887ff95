/*
 * Concrete Room database for AppDatabase. It builds the open helper from the schema delegate and
 * two identity hashes, names the eight tables the invalidation tracker watches, and wipes all
 * tables on request. Each accessor lazily creates one DAO using double-checked locking on a
 * volatile field. The field names differ from the types they hold, so match them by the accessor
 * code. The public static helpers let code outside the class reach the base class's callback list,
 * database field and tracker setup.
 */
package com.drasatix.player.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppDatabaseSchemaDelegate;
import unnamed.ChannelDao;
import unnamed.ChannelEpgDaoImpl;
import unnamed.PlaylistDao;
import unnamed.PlaylistDaoImpl;
import unnamed.ProfileChannelStateDao;
import unnamed.ProfileChannelStateDaoImpl;
import unnamed.ProfileDatabaseHelper;
import unnamed.ProfilePlaylistStateDao;
import unnamed.ProfilePlaylistStateDaoImpl;
import unnamed.RecordingDao;
import unnamed.RecordingDaoImpl;
import unnamed.SeriesRuleDao;
import unnamed.SeriesRuleDaoImpl;
import unnamed.UserProfileDao;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Backs playlistStateDao; volatile so the unlocked first read in the accessor sees an instance
     * fully built by another thread.
     */
    public volatile ProfilePlaylistStateDao profileDao;

    /**
     * Backs playlistDao.
     */
    public volatile PlaylistDao channelDao;

    /**
     * Backs channelStateDao.
     */
    public volatile ProfileChannelStateDao recordingDao;

    /**
     * Backs recordingDao.
     */
    public volatile RecordingDao epgDao;

    /**
     * Backs channelDao with a ChannelEpgDaoImpl.
     */
    public volatile ChannelEpgDaoImpl playlistDao;

    /**
     * Backs profileDao with a UserProfileDao.
     */
    public volatile UserProfileDao seriesRuleDao;

    /**
     * Backs seriesRuleDao.
     */
    public volatile SeriesRuleDao profileStateDao;

    /**
     * All three list getters return the same mCallbacks list object itself, not a copy.
     */
    public static List getCallbacks(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbackList(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Writes the base class's mDatabase field directly from outside the class.
     */
    public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List getCallbackItems(AppDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(AppDatabase_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no shadow tables and no views to map onto tables.
        Map map = new HashMap(0);
        Map hashMap = new HashMap(0);
        return new InvalidationTracker(this, map, hashMap, "playlists", "channels", "epg_entries", "series_rules", "recordings", "user_profiles", "profile_channel_state", "profile_playlist_state");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper compares the two hash strings with the identity stored in the database
        // file to detect a schema that does not match.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new AppDatabaseSchemaDelegate(this), "3c94224a06f7ea8f9c7bfbc564e53bd9", "476d17f054edbfcfaaa4536d4e131c9c");
        Context context = configuration.context;
        String name = configuration.name;
        SupportSQLiteOpenHelper.Configuration u = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(helper).build();
        // The configured factory builds the actual SQLite helper, with RoomOpenHelper as its
        // callback for create, upgrade and open.
        return configuration.sqliteOpenHelperFactory.create(u);
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign key checks wait until commit, so the order of the deletes below can't fail
            // on references between tables.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            db.execSQL("DELETE FROM `playlists`");
            db.execSQL("DELETE FROM `channels`");
            db.execSQL("DELETE FROM `epg_entries`");
            db.execSQL("DELETE FROM `series_rules`");
            db.execSQL("DELETE FROM `recordings`");
            db.execSQL("DELETE FROM `user_profiles`");
            db.execSQL("DELETE FROM `profile_channel_state`");
            db.execSQL("DELETE FROM `profile_playlist_state`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete throws. The transaction ends, rolling back if it was not
            // marked successful, and then the WAL is checkpointed.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open, as when this call was nested in one.
            if (!db.inTransaction()) db.execSQL("VACUUM");
        }
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each of the seven DAO types returned by the accessors maps to an empty list, so none
        // requires type converters.
        Map<Class<?>, List<Class<?>>> map = new HashMap();
        map.put(PlaylistDao.class, Collections.emptyList());
        map.put(ChannelDao.class, Collections.emptyList());
        map.put(SeriesRuleDao.class, Collections.emptyList());
        map.put(RecordingDao.class, Collections.emptyList());
        map.put(ProfileDatabaseHelper.class, Collections.emptyList());
        map.put(ProfileChannelStateDao.class, Collections.emptyList());
        map.put(ProfilePlaylistStateDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final PlaylistDao playlistDao() {
        // Fast path without locking. The lock is taken only until the instance exists, and the
        // second null check inside it stops two threads from each creating one.
        if (this.channelDao != null) {
            return this.channelDao;
        }

        synchronized (this) {
            if (this.channelDao == null) {
                this.channelDao = new PlaylistDaoImpl(this);
            }
            return this.channelDao;
        }
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migrations: an empty spec set here and an empty migration list below.
        return new HashSet();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final ProfileChannelStateDao channelStateDao() {
        if (this.recordingDao != null) {
            return this.recordingDao;
        }

        synchronized (this) {
            if (this.recordingDao == null) {
                this.recordingDao = new ProfileChannelStateDaoImpl(this);
            }
            return this.recordingDao;
        }
    }

    @Override
    public final ChannelDao channelDao() {
        if (this.playlistDao != null) {
            return this.playlistDao;
        }

        synchronized (this) {
            if (this.playlistDao == null) {
                this.playlistDao = new ChannelEpgDaoImpl(this);
            }
            return this.playlistDao;
        }
    }

    @Override
    public final RecordingDao recordingDao() {
        if (this.epgDao != null) {
            return this.epgDao;
        }

        synchronized (this) {
            if (this.epgDao == null) {
                this.epgDao = new RecordingDaoImpl(this);
            }
            return this.epgDao;
        }
    }

    /**
     * The declared return type is ProfileDatabaseHelper; the instance is a UserProfileDao kept in
     * the field seriesRuleDao.
     */
    @Override
    public final ProfileDatabaseHelper profileDao() {
        if (this.seriesRuleDao != null) {
            return this.seriesRuleDao;
        }

        synchronized (this) {
            if (this.seriesRuleDao == null) {
                this.seriesRuleDao = new UserProfileDao(this);
            }
            return this.seriesRuleDao;
        }
    }

    @Override
    public final SeriesRuleDao seriesRuleDao() {
        if (this.profileStateDao != null) {
            return this.profileStateDao;
        }

        synchronized (this) {
            if (this.profileStateDao == null) {
                this.profileStateDao = new SeriesRuleDaoImpl(this);
            }
            return this.profileStateDao;
        }
    }

    @Override
    public final ProfilePlaylistStateDao playlistStateDao() {
        if (this.profileDao != null) {
            return this.profileDao;
        }

        synchronized (this) {
            if (this.profileDao == null) {
                this.profileDao = new ProfilePlaylistStateDaoImpl(this);
            }
            return this.profileDao;
        }
    }
}
