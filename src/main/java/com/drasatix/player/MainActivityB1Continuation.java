/*
 * Keeps MainActivity.awaitInitialized's state across suspension in its saved fields. invokeSuspend
 * records the resumed result, sets the sign bit of label to mark a resumption, and calls
 * awaitInitialized again with 0L and itself so the method continues from its saved label.
 */
package com.drasatix.player;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainActivityB1Continuation extends ContinuationImpl {
    long savedLong0;
    long savedLong1;
    Object savedRef;
    int label;
    Object result;
    final MainActivity activity;

    public MainActivityB1Continuation(MainActivity activity, Continuation continuation) {
        super(continuation);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        MainActivity mainActivity = this.activity;
        int mode = MainActivity.DEFAULT_MODE;
        return mainActivity.awaitInitialized(0L, this);
    }
}
