/*
 * Coroutine continuation for RecordingManager.findChannel: on resume it stores the result, sets
 * the sign bit of label, and calls findChannel again with a null argument and itself.
 */
package unnamed;

public final class SuspendStateCallback extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedState0;
    Object savedState1;
    int label;
    Object result;
    final RecordingManager recordingManager;

    public SuspendStateCallback(RecordingManager recordingManager, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.recordingManager = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.recordingManager.findChannel(null, this);
    }
}
