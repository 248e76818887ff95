package unnamed;

/**
 * Creates an array sized to the number of flows.
 */
public final class FlowArrayFactory extends kotlin.jvm.internal.Lambda implements ThunkSupplier {
    final StateListener[] flowArray;

    public FlowArrayFactory(StateListener[] flows) {
        super(0);
        this.flowArray = flows;
    }

    /**
     * A new array with one null slot per flow.
     */
    @Override
    public final Object invoke() {
        return new FlowValue[this.flowArray.length];
    }
}
