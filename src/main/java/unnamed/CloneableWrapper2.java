/*
 * A builder over a LiteMessage whose getFactory returns the inherited defaultInstance and whose
 * clone delegates to cloneBuilder.
 */
package unnamed;

public final class CloneableWrapper2 extends MessageBuilder2 implements Duplicable {
    @Override
    public LiteMessage getFactory() {
        return this.defaultInstance;
    }

    public CloneableWrapper2(LiteMessage factory) {
        super(factory);
    }

    @Override
    public Object clone() {
        return cloneBuilder();
    }
}
