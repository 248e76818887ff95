package unnamed;

/**
 * Result step of PlaybackManager2.resolveSeriesGroup for the channel taken over from the
 * multiview (HandoffCallback kind 6, kind 1 here): the group the played series episode belongs to
 * (the user's visible group, or the series' host group) becomes the main screen's playing group
 * name (MainActivity.currentGroupName, which currentGroupName() and the history resume check read).
 * null (no series episode, or nothing resolved) leaves it as it is.
 */
public final class StreamCallback implements ValueFunction {
    public final int kind;
    public final Channel channel;
    public final PlaybackManager2 manager;

    public StreamCallback(int kind, Channel channel, PlaybackManager2 manager) {
        this.kind = kind;
        this.channel = channel;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object group) {
        if (group instanceof String) {
            this.manager.activity.currentGroupName = (String) group;
        }
        return UnitValue.INSTANCE;
    }
}
