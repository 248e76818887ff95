/*
 * Holds the suspension state for ChannelRepository.loadChannels. The fields keep saved locals, a
 * flag, the resume label and the last result, and invokeSuspend re-enters loadChannels with this
 * object as its continuation.
 */
package unnamed;

public final class CheckpointContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    boolean flag0;
    int label;
    Object result;
    final ChannelRepository owner;

    public CheckpointContinuation(ChannelRepository repository, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering loadChannels; the other arguments are
        // passed as null and false.
        label |= 0x80000000;
        return ChannelRepository.loadChannels(owner, null, false, this);
    }
}
