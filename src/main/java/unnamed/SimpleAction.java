package unnamed;

/** An action that does nothing and returns Unit (a default no-op callback of the decompiled code). */
public final class SimpleAction implements ThunkSupplier {
    public final int kind;

    public SimpleAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
