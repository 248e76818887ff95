/*
 * Carries the suspended state of AppDatabase.walCheckpoint. On resume it stores the result, sets
 * the sign bit of label so walCheckpoint knows it is resuming, and calls it again with itself.
 */
package com.drasatix.player.database;


public final class AppDatabaseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        final AppDatabase database;
        int label;
        Object result;

    public AppDatabaseContinuation(AppDatabase database, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.database = database;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.database.walCheckpoint(this);
    }
}
