/*
 * Keeps MainActivity.buildRecordingEpg's state across suspension. invokeSuspend records the
 * result, sets the top bit of label so the callee knows it is resuming rather than starting fresh,
 * and calls back in with a null second argument and this continuation.
 */
package com.drasatix.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainActivityBoContinuation
extends ContinuationImpl {
    int label;
    Object result;
    final MainActivity activity;

    public MainActivityBoContinuation(MainActivity mainActivity, Continuation continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.buildRecordingEpg(this.activity, null, this);
    }
}
