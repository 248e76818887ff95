package unnamed;

public final class OuterCallContinuation extends InterceptedContinuation {
    int label;
    Object result;
    final ProfileDeleter2 outer;

    public OuterCallContinuation(ProfileDeleter2 obj, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.outer = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this re-entry as a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.outer.deleteProfile(null, this);
    }
}
