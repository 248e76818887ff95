/*
 * Runs the EPG sync as a WorkManager coroutine worker and holds process-wide state for the sync
 * code: counters, concurrent maps, a key set, two mutexes and a lazily built HTTP client. doWork
 * only moves onto the IO dispatcher and delegates to delayedEpgSync, suspending until that returns
 * the worker result. Per-playlist last-sync times live in the epg_sync_state preferences under
 * last_sync_ followed by the playlist id.
 */
package com.drasatix.player.epg;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import okhttp3.OkHttpClient;

import unnamed.EpgSyncDelayCoroutineKt;
import unnamed.EpgSyncHelper;
import unnamed.HttpClients;

public final class EpgSyncWorker extends CoroutineWorker {
    public static volatile OkHttpClient syncTask;
    public static final EpgSyncHelper helper;
    public static final ConcurrentHashMap activeSyncs;
    public static final AtomicInteger syncCounter;
    public static final ConcurrentHashMap pendingSyncs;
    public static final ConcurrentHashMap.KeySetView syncKeys;
    public static final AtomicInteger retryCounter;
    public static final AtomicLong lastSyncTime;
    /** Profile switches in progress; chunk writes wait while it is above zero. */
    public static final AtomicInteger activeProfileSwitches = new AtomicInteger(0);
    /** Serialises the database writes of the syncs (EpgSyncHelper.runGuarded). */
    public static final Mutex syncMutex;
    public static final Mutex syncScope;


    static {
        helper = new EpgSyncHelper();
        activeSyncs = new ConcurrentHashMap();
        syncCounter = new AtomicInteger(0);
        // Both mutexes start unlocked.
        syncMutex = MutexKt.Mutex(false);
        pendingSyncs = new ConcurrentHashMap();
        syncKeys = ConcurrentHashMap.newKeySet();
        retryCounter = new AtomicInteger(0);
        lastSyncTime = new AtomicLong(0L);
        syncScope = MutexKt.Mutex(false);
    }

    public EpgSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static final ConcurrentHashMap getActiveSyncs() {
        return activeSyncs;
    }

    public static boolean isSyncRunning() {
        return syncCounter.get() > 0;
    }

    /** Records how many entries the running sync of playlistId has stored so far. */
    public static void putCachedCount(int count, long playlistId) {
        // The long id is boxed to a Long key, so lookups must also use Long rather than Integer; a
        // later count replaces the earlier one.
        pendingSyncs.put(playlistId, count);
    }

    /** Time of the last successful sync of playlistId, 0 if it never synced. */
    public static long lastSyncTime(Context context, long playlistId) {
        // Playlist 7 reads the key last_sync_7.
        return context.getSharedPreferences("epg_sync_state", Context.MODE_PRIVATE).getLong("last_sync_" + playlistId, 0L);
    }

    public static void setLastSyncTime(Context context, long playlistId, long timeMs) {
        // apply writes to disk in the background, so lastSyncTime sees the value at once, but it
        // may not survive an immediate process kill.
        context.getSharedPreferences("epg_sync_state", Context.MODE_PRIVATE).edit().putLong("last_sync_" + playlistId, timeMs).apply();
    }

    /** The HTTP client of the guide downloads (syncTask), built on first use. */
    public static synchronized OkHttpClient httpClient() {
        if (syncTask == null) {
            // newBuilder on the shared client keeps its connection pool and dispatcher while
            // setting the timeouts to 30 s for connect and 120 s for read; synchronized keeps this
            // to a single instance.
            syncTask = HttpClients.shared().newBuilder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).build();
        }
        return syncTask;
    }

    @Override
    public final Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        Function2<CoroutineScope, Continuation, Object> block =
                (scope, completion) -> EpgSyncDelayCoroutineKt.delayedEpgSync(this, completion);
        // withContext suspends doWork until delayedEpgSync finishes on an IO thread, and returns
        // its result as the worker's Result.
        return BuildersKt.withContext(Dispatchers.getIO(), block, continuation);
    }
}
