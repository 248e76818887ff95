/*
 * Wraps the given or0 message through the superclass constructor; getDefaultInstanceForType
 * returns the inherited defaultInstance field, and clone delegates to the inherited cloneBuilder.
 */
package unnamed;

public final class AesEaxKeyHolder extends MessageBuilder2 implements Duplicable {
    @Override
    public final or0 getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public AesEaxKeyHolder(or0 message) {
        super(message);
    }
}
