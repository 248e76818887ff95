package com.drasatix.player.epg

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import unnamed.delayedEpgSync
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Downloads and stores one playlist's XMLTV guide (input data: playlistId, epgUrl, silent,
 * forceSync). The shared state lives in the companion, so only concurrent maps, atomics and
 * mutexes are used.
 */
class EpgSyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result =
        // The sync body runs on the IO dispatcher, so network and database work stay off the
        // caller's thread.
        withContext(Dispatchers.IO) { delayedEpgSync() }

    companion object {
        /** The HTTP client of the guide downloads, built on first use. Volatile, so every thread sees the latest one. */
        @Volatile @JvmField var syncTask: OkHttpClient? = null

        /** playlistId → EPG URL of every sync that is running now. */
        @JvmField val activeSyncs = ConcurrentHashMap<Long, String>()
        /** Number of syncs running now. */
        @JvmField val syncCounter = AtomicInteger(0)
        /** playlistId → entries stored by the latest sync of that source. */
        @JvmField val pendingSyncs = ConcurrentHashMap<Long, Int>()
        /** "playlistId|url" of the syncs running now, so the same source is not synced twice at once. */
        @JvmField val syncKeys: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
        /** Chunk writes in progress; epgSyncLoop waits until it is back at zero. */
        @JvmField val retryCounter = AtomicInteger(0)
        /** Time of the latest user action that takes precedence (e.g. a group switch). */
        @JvmField val lastSyncTime = AtomicLong(0L)
        /** Profile switches in progress; chunk writes wait while it is above zero. */
        @JvmField val activeProfileSwitches = AtomicInteger(0)
        /** Serialises the database writes of the syncs (runGuarded). */
        @JvmField val syncMutex = Mutex()
        /** Held by one sync at a time for its whole run. */
        @JvmField val syncScope = Mutex()

        /** Returns the live map, not a copy. Changes made through it affect every worker. */
        @JvmStatic fun getActiveSyncs(): ConcurrentHashMap<Long, String> = activeSyncs

        @JvmStatic fun isSyncRunning(): Boolean = syncCounter.get() > 0

        /** Runs block while holding syncMutex, so two syncs never write the guide tables at once. */
        @JvmStatic suspend fun <T> runGuarded(block: suspend () -> T): T {
            retryCounter.incrementAndGet()
            try {
                return syncMutex.withLock { block() }
            } finally {
                retryCounter.decrementAndGet()
            }
        }

        /** Records how many entries the running sync of playlistId has stored so far. */
        @JvmStatic fun putCachedCount(count: Int, playlistId: Long) {
            pendingSyncs[playlistId] = count
        }

        private fun prefs(context: Context) =
            context.getSharedPreferences("epg_sync_state", Context.MODE_PRIVATE)

        /** Time of the last successful sync of playlistId, 0 if it never synced. */
        @JvmStatic fun lastSyncTime(context: Context, playlistId: Long): Long =
            prefs(context).getLong("last_sync_$playlistId", 0L)

        @JvmStatic fun setLastSyncTime(context: Context, playlistId: Long, timeMs: Long) {
            prefs(context).edit().putLong("last_sync_$playlistId", timeMs).apply()
        }

        @JvmStatic fun httpClient(): OkHttpClient {
            syncTask?.let { return it }
            synchronized(this) {
                val client = syncTask ?: unnamed.HttpClients.shared().newBuilder()
                    .connectTimeout(30, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(120, java.util.concurrent.TimeUnit.SECONDS)
                    .build()
                syncTask = client
                return client
            }
        }
    }
}
