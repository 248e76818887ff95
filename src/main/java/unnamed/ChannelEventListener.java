/*
 * Forwards each item event to EventLogger, using the builder inherited from InsetsBuilderImpl, the
 * index turned into a key and the value of the insets.
 */
package unnamed;

public final class ChannelEventListener extends InsetsBuilderImpl {
    public ChannelEventListener() {
    }

    @Override
    public void onItemEvent(int i, Insets2 insets2) {
        EventLogger.logEvent(this.builder, IndexUtils.toKey(i), insets2.getValue());
    }

    public ChannelEventListener(InsetsSnapshot insetsSnapshot) {
        super(insetsSnapshot);
    }
}
