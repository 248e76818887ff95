/*
 * Room database with eight entity tables at schema version 57, reached through one process-wide
 * instance that getInstance builds lazily. Building it registers a chain of single-step migrations
 * from version 13 upward, attaches ProfileDatabaseCallback, and routes Room's queries and
 * transactions to a shared six-thread pool. The DAO accessors are abstract and implemented by
 * Room, and two alias accessors forward to them. walCheckpoint lets callers flush the write-ahead
 * log without having to handle failures themselves.
 */
package com.drasatix.player.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ChannelDao
import unnamed.Channel
import unnamed.EpgEntry
import unnamed.LegacyMigration
import unnamed.NamedThreadFactory
import unnamed.PlaylistDao
import unnamed.PlaylistEntity
import unnamed.PlaylistStateEntity
import unnamed.ProfileChannelState
import unnamed.ProfileChannelStateDao
import unnamed.ProfileDatabaseCallback
import unnamed.ProfileDatabaseHelper
import unnamed.ProfilePlaylistStateDao
import unnamed.Recording
import unnamed.RecordingDao
import unnamed.SeriesRule
import unnamed.SeriesRuleDao
import unnamed.SupportLogger
import unnamed.UserProfile
import unnamed.VariantMigration
import unnamed.VersionedMigration
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The version must equal the target of the last registered step (56 to 57). Raising it needs a new
 * step declared below and passed to addMigrations, or Room cannot open an older file, since no
 * destructive fallback is configured.
 */
@Database(
    entities = [PlaylistEntity::class, Channel::class, EpgEntry::class, SeriesRule::class, Recording::class, UserProfile::class, ProfileChannelState::class, PlaylistStateEntity::class],
    version = 57,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun playlistDao(): PlaylistDao
    abstract fun channelDao(): ChannelDao
    abstract fun seriesRuleDao(): SeriesRuleDao
    abstract fun playlistStateDao(): ProfilePlaylistStateDao
    abstract fun profileDao(): ProfileDatabaseHelper
    abstract fun channelStateDao(): ProfileChannelStateDao
    abstract fun recordingDao(): RecordingDao

    /** Same as playlistDao. */
    fun favoriteDao(): PlaylistDao = playlistDao()

    /** Same as profileDao. */
    fun userProfileDao(): ProfileDatabaseHelper = profileDao()

    /**
     * Führt einen WAL-Checkpoint auf Dispatchers.IO durch.
     * Fehler werden nur geloggt, nicht weitergereicht.
     */
    suspend fun walCheckpoint() {
        // Cancellation is caught first and rethrown so the calling coroutine still cancels. Any
        // other error, including one from opening the writable database, is swallowed.
        try {
            withContext(Dispatchers.IO) {
                // A PASSIVE checkpoint copies what WAL frames it can without waiting for other
                // readers or writers. The cursor returned by query is closed at once because only
                // the side effect matters.
                openHelper.writableDatabase.query("PRAGMA wal_checkpoint(PASSIVE)").close()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // When the logger is inactive, the failure leaves no trace at all.
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_DB", "[DB] WAL-Checkpoint fehlgeschlagen: ${e.javaClass.simpleName}: ${e.message}")
        }
    }

    companion object {
        /**
         * Volatile lets the unlocked fast path in getInstance see an instance only after it is
         * fully published by the synchronized block.
         */
        @Volatile
        var instance: AppDatabase? = null

        /**
         * The chain starts at 13, so a database file older than version 13 has no registered
         * upgrade path.
         */
        val MIGRATION_13_14 = LegacyMigration()
        /**
         * From here to 43_44 each step passes its two versions plus a third argument that counts
         * up from 0 by one per step.
         */
        val MIGRATION_14_15 = VersionedMigration(14, 15, 0)
        val MIGRATION_15_16 = VersionedMigration(15, 16, 1)
        val MIGRATION_16_17 = VersionedMigration(16, 17, 2)
        val MIGRATION_17_18 = VersionedMigration(17, 18, 3)
        val MIGRATION_18_19 = VersionedMigration(18, 19, 4)
        val MIGRATION_19_20 = VersionedMigration(19, 20, 5)
        val MIGRATION_20_21 = VersionedMigration(20, 21, 6)

        val MIGRATION_21_22 = VersionedMigration(21, 22, 7)
        val MIGRATION_22_23 = VersionedMigration(22, 23, 8)
        val MIGRATION_23_24 = VersionedMigration(23, 24, 9)
        val MIGRATION_24_25 = VersionedMigration(24, 25, 10)
        val MIGRATION_25_26 = VersionedMigration(25, 26, 11)
        val MIGRATION_26_27 = VersionedMigration(26, 27, 12)
        val MIGRATION_27_28 = VersionedMigration(27, 28, 13)
        val MIGRATION_28_29 = VersionedMigration(28, 29, 14)
        val MIGRATION_29_30 = VersionedMigration(29, 30, 15)
        val MIGRATION_30_31 = VersionedMigration(30, 31, 16)
        val MIGRATION_31_32 = VersionedMigration(31, 32, 17)
        val MIGRATION_32_33 = VersionedMigration(32, 33, 18)
        val MIGRATION_33_34 = VersionedMigration(33, 34, 19)
        val MIGRATION_34_35 = VersionedMigration(34, 35, 20)
        val MIGRATION_35_36 = VersionedMigration(35, 36, 21)
        val MIGRATION_36_37 = VersionedMigration(36, 37, 22)
        val MIGRATION_37_38 = VersionedMigration(37, 38, 23)
        val MIGRATION_38_39 = VersionedMigration(38, 39, 24)
        val MIGRATION_39_40 = VersionedMigration(39, 40, 25)
        val MIGRATION_40_41 = VersionedMigration(40, 41, 26)
        val MIGRATION_41_42 = VersionedMigration(41, 42, 27)
        val MIGRATION_42_43 = VersionedMigration(42, 43, 28)
        val MIGRATION_43_44 = VersionedMigration(43, 44, 29)

        /**
         * From 44 on, the steps use VariantMigration, whose third argument restarts at 0 and ends
         * at 12 for 56 to 57.
         */
        val MIGRATION_44_45 = VariantMigration(44, 45, 0)
        val MIGRATION_45_46 = VariantMigration(45, 46, 1)
        val MIGRATION_46_47 = VariantMigration(46, 47, 2)
        val MIGRATION_47_48 = VariantMigration(47, 48, 3)
        val MIGRATION_48_49 = VariantMigration(48, 49, 4)
        val MIGRATION_49_50 = VariantMigration(49, 50, 5)
        val MIGRATION_50_51 = VariantMigration(50, 51, 6)
        val MIGRATION_51_52 = VariantMigration(51, 52, 7)
        val MIGRATION_52_53 = VariantMigration(52, 53, 8)
        val MIGRATION_53_54 = VariantMigration(53, 54, 9)
        val MIGRATION_54_55 = VariantMigration(54, 55, 10)
        val MIGRATION_55_56 = VariantMigration(55, 56, 11)
        val MIGRATION_56_57 = VariantMigration(56, 57, 12)

        /**
         * Both Room executors use this pool, so at most six database operations run on it at the
         * same time.
         */
        val ioExecutor: ExecutorService = Executors.newFixedThreadPool(6, NamedThreadFactory(0))
        /**
         * A single thread runs the tasks submitted here one at a time, in submission order.
         */
        val checkpointExecutor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory(1))

        /** File name of the database in the app's databases folder. */
        const val DATABASE_NAME = "dash_player.db"

        /**
         * The one database of the process, built on first use with every migration step from
         * version 13 on. Queries and transactions run on ioExecutor.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            // Fast path without locking once the database exists. Inside the lock the field is
            // checked again, so two threads racing here still build only one instance.
            instance?.let { return it }
            return synchronized(this) {
                // The application context is used so the singleton never holds a caller's
                // Activity. Room picks a path by each step's start and end versions, so the order
                // of the list does not matter, but no version may be skipped.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                    .addMigrations(
                        MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16, MIGRATION_16_17, MIGRATION_17_18,
                        MIGRATION_18_19, MIGRATION_19_20, MIGRATION_20_21, MIGRATION_21_22, MIGRATION_22_23,
                        MIGRATION_23_24, MIGRATION_24_25, MIGRATION_25_26, MIGRATION_26_27, MIGRATION_27_28,
                        MIGRATION_28_29, MIGRATION_29_30, MIGRATION_30_31, MIGRATION_31_32, MIGRATION_32_33,
                        MIGRATION_33_34, MIGRATION_34_35, MIGRATION_35_36, MIGRATION_36_37, MIGRATION_37_38,
                        MIGRATION_38_39, MIGRATION_39_40, MIGRATION_40_41, MIGRATION_41_42, MIGRATION_42_43,
                        MIGRATION_43_44, MIGRATION_44_45, MIGRATION_45_46, MIGRATION_46_47, MIGRATION_47_48,
                        MIGRATION_48_49, MIGRATION_49_50, MIGRATION_50_51, MIGRATION_51_52, MIGRATION_52_53,
                        MIGRATION_53_54, MIGRATION_54_55, MIGRATION_55_56, MIGRATION_56_57
                    )
                    .addCallback(ProfileDatabaseCallback())
                    .setQueryExecutor(ioExecutor)
                    .setTransactionExecutor(ioExecutor)
                    .build()
                    .also { instance = it }
            }
        }

        /** Same as getInstance. */
        @JvmStatic
        fun getDatabase(context: Context): AppDatabase = getInstance(context)
    }
}
