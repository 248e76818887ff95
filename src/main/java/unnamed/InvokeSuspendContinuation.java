/*
 * Continuation state for the suspending PreviewPlayerController.resolveStalker: invokeSuspend
 * stores the resumed result, sets label's top bit and re-enters that method with this
 * continuation.
 */
package unnamed;

public final class InvokeSuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl
{

    public InvokeSuspendContinuation(PreviewPlayerController controller, kotlin.coroutines.Continuation continuation)
    {
        super(continuation);
        this$0 = controller;
    }

    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        label |= 0x80000000;
        return PreviewPlayerController.resolveStalker(this$0, null, this);
    }

    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    final PreviewPlayerController this$0;
    Object result;
}
