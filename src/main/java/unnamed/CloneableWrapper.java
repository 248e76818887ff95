/*
 * Builder subclass of MessageBuilder2: clone returns cloneBuilder's result, and the default
 * instance is the inherited defaultInstance field.
 */
package unnamed;

public final class CloneableWrapper extends MessageBuilder2 implements Duplicable {

    @Override
    public final Object clone() {
        return this.cloneBuilder();
    }
    @Override
    public final or0 getDefaultInstance() {
        return this.defaultInstance;
    }
    public CloneableWrapper(final or0 message) {
        super(message);
    }
}
