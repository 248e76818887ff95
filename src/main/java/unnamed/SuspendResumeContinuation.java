package unnamed;

import kotlin.coroutines.Continuation;

// Continuation that keeps the spilled state of
// PlaylistSettingsController.fallbackAfterRemoval and re-enters it on resume.
public final class SuspendResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    long   savedLong;      // coroutine spill slot
    Object savedObject0;   // coroutine spill slot
    Object savedObject1;   // coroutine spill slot
    int    label;          // suspension index
    Object result;         // incoming resume value
    final PlaylistSettingsController outer; // captured enclosing instance
    public SuspendResumeContinuation(PlaylistSettingsController outer,
                                     kotlin.coroutines.Continuation completion) {
        super(completion);
        this.outer = outer;
    }
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks the call as a resumption
        this.label |= 0x80000000;
        return PlaylistSettingsController.fallbackAfterRemoval(
                this.outer, 0L, this);
    }
}
