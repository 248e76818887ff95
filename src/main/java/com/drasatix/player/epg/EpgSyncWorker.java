package com.drasatix.player.epg;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import unnamed.ContinuationHolder;
import unnamed.EpgSyncDelayCoroutineKt;
import unnamed.EpgSyncHelper;
import unnamed.HttpClient;
import unnamed.UiUtils;

public final class EpgSyncWorker extends CoroutineWorker {
    /**
     * Volatile, so every thread sees the latest assigned instance.
     */
    public static volatile HttpClient syncTask;
    public static final EpgSyncHelper helper;
    /**
     * These fields are static and shared by all worker instances, so only concurrent maps and
     * atomics are used.
     */
    public static final ConcurrentHashMap activeSyncs;
    public static final AtomicInteger syncCounter;
    public static final ConcurrentHashMap pendingSyncs;
    public static final ConcurrentHashMap.KeySetView syncKeys;
    public static final AtomicInteger retryCounter;
    public static final AtomicLong lastSyncTime;
    public static final ContinuationHolder syncScope;


    static {
        helper = new EpgSyncHelper();
        activeSyncs = new ConcurrentHashMap();
        syncCounter = new AtomicInteger(0);
        UiUtils.createDefault();
        pendingSyncs = new ConcurrentHashMap();
        syncKeys = ConcurrentHashMap.newKeySet();
        retryCounter = new AtomicInteger(0);
        lastSyncTime = new AtomicLong(0L);
        syncScope = UiUtils.createDefault();
    }

    public EpgSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * Returns the live map, not a copy. Changes made through it affect every worker.
     */
    public static final ConcurrentHashMap getActiveSyncs() {
        return activeSyncs;
    }

    @Override
    public final Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        // The sync body runs on the IO dispatcher, so network and database work stay off the
        // caller's thread.
        Function2<CoroutineScope, Continuation, Object> block =
                (scope, completion) -> EpgSyncDelayCoroutineKt.delayedEpgSync(this, completion);
        return BuildersKt.withContext(Dispatchers.getIO(), block, continuation);
    }
}
