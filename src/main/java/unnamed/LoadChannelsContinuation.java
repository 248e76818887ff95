/*
 * Coroutine frame for ChannelRepository.loadChannels: invokeSuspend saves the resumed result, sets
 * the sign bit of label to mark a resumption, and calls loadChannels again with this frame so it
 * continues from label.
 */
package unnamed;

public final class LoadChannelsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object result;
    int label;

    final ChannelRepository repository;
    Object spillA;
    Object spillB;

    public LoadChannelsContinuation(ChannelRepository channelRepository, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.repository = channelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;

        return this.repository.loadChannels(null, null, this);
    }
}
