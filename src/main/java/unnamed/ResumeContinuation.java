package unnamed;

public final class ResumeContinuation extends InterceptedContinuation {
    Object L$0;
    int label;
    Object result;
    final RecordingManager this$0;

    public ResumeContinuation(RecordingManager recordingManager, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = recordingManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags a resume. resolvePlayUrl is re-entered with this
        // continuation and continues from the stored label.
        this.label |= Integer.MIN_VALUE;
        return RecordingManager.resolvePlayUrl(this.this$0, null, this);
    }
}
