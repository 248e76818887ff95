package com.drasatix.player.playlist;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import unnamed.AppDefaults;
import unnamed.CommonUtils;
import unnamed.IoDispatcher;
import unnamed.PlaylistAutoUpdateCoroutine;
import unnamed.WorkerContinuation;
import unnamed.v50;

public final class PlaylistSyncWorker extends CoroutineWorker {
    public PlaylistSyncWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final Object doWork(WorkerContinuation workerContinuation) {
        v50 dispatcher = AppDefaults.defaultScheme;
        // The playlist update runs on the IO dispatcher; the worker's result is whatever
        // PlaylistAutoUpdateCoroutine yields.
        return CommonUtils.withCoroutineContext(IoDispatcher.IO, new PlaylistAutoUpdateCoroutine(this, null), workerContinuation);
    }
}
