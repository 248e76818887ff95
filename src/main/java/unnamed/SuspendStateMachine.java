/*
 * Continuation for ChannelRepository.loadChannels: on resume it stores the result, marks label,
 * and re-enters loadChannels with itself so execution continues from the saved state.
 */
package unnamed;

public final class SuspendStateMachine extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    long savedLong;
    Object savedObject;
    int label;
    final ChannelRepository repository;
    Object result;

    public SuspendStateMachine(ChannelRepository channelRepository, ContinuationHandle continuation) {
        super(continuation);
        this.repository = channelRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the lower state bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadChannels(this);
    }
}
