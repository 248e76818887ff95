/*
 * A builder over a protocol message: clone produces another builder through cloneBuilder, and the
 * default instance is the inherited field.
 */
package unnamed;

public final class NodeCopy extends MessageBuilder2 implements Duplicable {
    @Override
    public final ProtoMessage getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public NodeCopy(ProtoMessage protoMessage) {
        super(protoMessage);
    }
}
