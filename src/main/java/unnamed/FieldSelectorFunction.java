/*
 * Maps an input to a Channel through the source function, then returns one sort-ready field chosen
 * by mode.
 */
package unnamed;

public final class FieldSelectorFunction implements ValueFunction {
    public final int mode;
    public final ValueFunction source;

    public FieldSelectorFunction(int mode, ValueFunction source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
        Channel channel = (Channel) this.source.invoke(obj);
        switch (this.mode) {
            case 0:
                // Yields 0 for numbered channels and 1 for unnumbered ones, so an ascending order
                // puts numbered channels first.
                return Integer.valueOf(channel.channelNumber != null ? 0 : 1);
            case 1:
                Integer num = channel.channelNumber;
                // A missing number becomes Integer.MAX_VALUE, placing such channels after every
                // numbered one in ascending order.
                return num == null ? Integer.MAX_VALUE : num;
            default:
                return channel.m3uIndex;
        }
    }
}
