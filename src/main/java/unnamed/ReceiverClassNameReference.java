/*
 * Callable reference whose invoke returns the simple class name of the bound receiver and whose
 * computeReflected returns the reference itself.
 */
package unnamed;

public final class ReceiverClassNameReference extends PropertyBase implements ThunkSupplier {
    @Override
    public final CallableFunction computeReflected() {
        Reflection.a0.getClass();
        return this;
    }

    @Override
    public final Object invoke() {
        return this.receiver.getClass().getSimpleName();
    }

    public ReceiverClassNameReference(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
