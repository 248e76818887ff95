/*
 * Continuation for the suspend function RecordingManager.resolvePlayUrl, holding its state-machine
 * label, one saved local and the resumed result.
 */
package unnamed;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final RecordingManager this$0;

    public ResumeContinuation(RecordingManager recordingManager, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption, so resolvePlayUrl reuses this object
        // instead of creating a new continuation.
        this.label |= Integer.MIN_VALUE;
        return RecordingManager.resolvePlayUrl(this.this$0, null, this);
    }
}
