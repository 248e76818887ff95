/*
 * Builder for a lite message: it reports the stored default instance as its type and clones itself
 * through cloneBuilder.
 */
package unnamed;

public final class ProtoMessage extends MessageBuilder2 implements Duplicable {
    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public ProtoMessage(GeneratedMessageLite message) {
        super(message);
    }
}
