/*
 * Coroutine continuation for ContinuationOwner.resume. It stores the resumed result and re-enters
 * resume with itself. L$0 to L$4 and label hold that function's saved locals and resume point
 * between suspensions.
 */
package unnamed;

public final class ResumeContinuation3 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final ContinuationOwner this$0;

    public ResumeContinuation3(ContinuationOwner owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label before control returns to resume.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(null, this);
    }
}
