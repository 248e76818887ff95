package unnamed;

public final class LoadChannelsContinuation extends InterceptedContinuation {
    Object result;
    int label;

    final ChannelRepository repository;
    Object spillA;
    Object spillB;

    public LoadChannelsContinuation(ChannelRepository channelRepository, InterceptedContinuation interceptedContinuation) {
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
