/*
 * Same shape as its twin: clone() yields createCopy(), and getDelegate() returns the inherited
 * defaultInstance field.
 */
package unnamed;

public final class ForwardingCloneableCopy extends MessageBuilder2 implements Duplicable {
    @Override
    public final MessageBuilder getDelegate() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return createCopy();
    }

    public ForwardingCloneableCopy(MessageBuilder delegate) {
        super(delegate);
    }
}
