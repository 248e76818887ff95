/*
 * Builder for ProtoMessage that reports the inherited defaultInstance as its default and clones by
 * returning cloneBuilder().
 */
package unnamed;

public final class CopyableNode extends MessageBuilder2 implements Duplicable {
    @Override
    public final ProtoMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public CopyableNode(final ProtoMessage message) {
        super(message);
    }
}
