/*
 * Builder wrapper over MessageBuilder2 whose clone() returns createCopy() and whose delegate is
 * the inherited defaultInstance field.
 */
package unnamed;

public final class ForwardingCloneable extends MessageBuilder2 implements Duplicable {
    @Override
    public final MessageBuilder getDelegate() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return createCopy();
    }

    public ForwardingCloneable(MessageBuilder delegate) {
        super(delegate);
    }
}
