package unnamed;

/**
 * Builder over a message. getState returns the inherited default instance, and clone delegates to
 * cloneBuilder.
 */
public final class StateWrapperA extends MessageBuilder2 implements Duplicable {
    @Override
    public final GeneratedMessageLite getState() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public StateWrapperA(GeneratedMessageLite message) {
        super(message);
    }
}
