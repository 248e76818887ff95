/*
 * Continuation object for the suspend function RecordingManager.resolveCurrentEpgEntry. The L$, J$
 * and label fields hold locals saved across suspension points and the state to resume at.
 */
package unnamed;

public final class SuspendStateMachine2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    long J$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    final RecordingManager this$0;
    
    Object result;

    public SuspendStateMachine2(RecordingManager recordingManager, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption, so the suspend function reuses this object and
        // restores its saved locals instead of reading the null and 0 arguments.
        this.label |= Integer.MIN_VALUE;
        return RecordingManager.resolveCurrentEpgEntry(this.this$0, null, 0L, this);
    }
}
