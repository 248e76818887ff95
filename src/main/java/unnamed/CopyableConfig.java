/*
 * Builder whose clone copies it through cloneBuilder and whose owner is the inherited
 * defaultInstance.
 */
package unnamed;

public final class CopyableConfig extends MessageBuilder2 implements Duplicable {
    @Override
    public final AzCloneBuilder getOwner() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public CopyableConfig(AzCloneBuilder azCloneBuilder) {
        super(azCloneBuilder);
    }
}
