/*
 * Holds the suspend state of ImageLoader.loadInternal$default: five saved values, the resume label
 * and the last result. On resumption, invokeSuspend stores the result, sets the top bit of label
 * and calls loadInternal$default again with null, 0 and itself, so that call can continue from the
 * saved label.
 */
package unnamed;

public final class SuspendingCallback extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final ImageLoader this$0;

    public SuspendingCallback(ImageLoader imageLoader, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = imageLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ImageLoader.loadInternal$default(this.this$0, null, 0, this);
    }
}
