/*
 * Adapts a one-argument function call into a KeyEventHandler call. The argument is unboxed as a
 * Boolean and passed to seekRelative, and UnitValue.INSTANCE is returned. Every selector value,
 * listed or not, leads to the same call.
 */
package unnamed;

public final class BooleanCallbackAdapter implements ValueFunction {
    public final int selector;
    public final KeyEventHandler owner;

    public BooleanCallbackAdapter(KeyEventHandler keyEventHandler, int i) {
        this.selector = i;
        this.owner = keyEventHandler;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        // A null argument throws NullPointerException on unboxing, and a non-Boolean argument
        // throws ClassCastException.
        boolean b = (Boolean) obj;
        switch (i) {
            case 0:
                this.owner.seekRelative(b);
                return UnitValue.INSTANCE;
            case 1:
                this.owner.seekRelative(b);
                return UnitValue.INSTANCE;
            case 2:
                this.owner.seekRelative(b);
                return UnitValue.INSTANCE;
            case 3:
                this.owner.seekRelative(b);
                return UnitValue.INSTANCE;
            case 4:
                this.owner.seekRelative(b);
                return UnitValue.INSTANCE;
            case 5:
                this.owner.seekRelative(b);
                return UnitValue.INSTANCE;
            case 6:
                this.owner.seekRelative(b);
                return UnitValue.INSTANCE;
            default:
                this.owner.seekRelative(b);
                return UnitValue.INSTANCE;
        }
    }
}
