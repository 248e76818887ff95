/*
 * WorkManager worker that runs the playlist auto-update as a coroutine. doWork switches to the IO
 * dispatcher and hands control to autoUpdatePlaylist, passing the worker itself along.
 */
package com.drasatix.player.playlist;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import unnamed.PlaylistAutoUpdateCoroutineKt;

public final class PlaylistSyncWorker extends CoroutineWorker {
    public PlaylistSyncWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public final Object doWork(Continuation<? super ListenableWorker.Result> workerContinuation) {
        // The playlist update runs on the IO dispatcher; the worker's result is whatever
        // autoUpdatePlaylist yields.
        Function2<CoroutineScope, Continuation, Object> block =
                (scope, continuation) -> PlaylistAutoUpdateCoroutineKt.autoUpdatePlaylist(this, continuation);
        // withContext may return the coroutine suspension marker instead of a result; the worker
        // is then finished later through workerContinuation once the IO block completes.
        return BuildersKt.withContext(Dispatchers.getIO(), block, workerContinuation);
    }
}
