package com.drasatix.player.epg;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AppDefaults;
import unnamed.CommonUtils;
import unnamed.ContinuationHolder;
import unnamed.CoroutineDispatcher;
import unnamed.EpgSyncHelper;
import unnamed.EpgSyncWork;
import unnamed.HttpClient;
import unnamed.IoDispatcher;
import unnamed.UiUtils;
import unnamed.WorkerContinuation;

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
    public final Object doWork(WorkerContinuation continuation) {
        CoroutineDispatcher dispatcher = AppDefaults.defaultScheme;
        // The sync body runs on the IO dispatcher, so network and database work stay off the
        // caller's thread.
        return CommonUtils.withCoroutineContext(IoDispatcher.INSTANCE, new EpgSyncWork(this, null), continuation);
    }
}
