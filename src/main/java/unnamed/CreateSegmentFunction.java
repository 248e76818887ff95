/*
 * A function reference that builds a new ChannelSegment from an id and the previous segment,
 * reusing that segment's channel; one shared instance is exposed as a constant.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionReferenceImpl implements Function2 {
    /**
     * Arity 2 matches invoke's two arguments: id and previous segment.
     */
    public static final CreateSegmentFunction CREATE_SEGMENT_REFERENCE = new CreateSegmentFunction(2, BufferedChannelKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The id arrives boxed; any Number is accepted and narrowed to long.
        long longValue = ((Number) obj).longValue();
        ChannelSegment prev = (ChannelSegment) obj2;
        ChannelSegment nullSegment = BufferedChannelKt.NULL_SEGMENT;
        // A null previous segment throws NullPointerException here, since its channel is read.
        return new ChannelSegment(longValue, prev, prev.channel, 0);
    }
}
