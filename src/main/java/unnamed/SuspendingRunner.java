/*
 * Holds the suspended state of ChannelGroupUpdater.applyChannelGroup: label is the resume point,
 * L$0 to L$3 and I$0 keep values across suspension, and invokeSuspend re-enters applyChannelGroup
 * with a null first argument and this continuation.
 */
package unnamed;

public final class SuspendingRunner extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final ChannelGroupUpdater this$0;
    Object result;
    int label;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int I$0;

    public SuspendingRunner(ChannelGroupUpdater channelGroupUpdater, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = channelGroupUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.applyChannelGroup(null, this);
    }
}
