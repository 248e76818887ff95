/*
 * Adapts a ThunkSupplier to Runnable so it can be posted or executed. Kind 0, kind 1 and any other
 * kind all take the same path: function.invoke() runs once and its result is dropped.
 */
package unnamed;

public final class InvokeRunnable implements Runnable {
    public final int kind;
    public final ThunkSupplier function;

    public InvokeRunnable(ThunkSupplier thunkSupplier, int i) {
        this.kind = i;
        this.function = thunkSupplier;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.function.invoke();
                return;
            case 1:
                this.function.invoke();
                return;
            default:
                this.function.invoke();
                return;
        }
    }
}
