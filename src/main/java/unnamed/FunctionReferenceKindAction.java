package unnamed;

/**
 * One class stands in for several bound method references. The kind value picks which receiver
 * method runs, and every branch returns UnitValue.INSTANCE.
 */
public final class FunctionReferenceKindAction extends FunctionReferenceBase implements ThunkSupplier {
    public final int kind;

    public FunctionReferenceKindAction(int arity, Object thisRef, Class owner, String name, String signature, int flags, int kind) {
        super(arity, thisRef, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 dismiss an OverlayController. Kind 2 and any unlisted kind dismiss an
        // EpgOverlayController, and kinds 3 to 6 refresh one. The receiver must match the kind's
        // cast, or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                ((OverlayController) this.receiver).dismiss();
                return UnitValue.INSTANCE;
            case 1:
                ((OverlayController) this.receiver).dismiss();
                return UnitValue.INSTANCE;
            case 2:
                ((EpgOverlayController) this.receiver).dismiss();
                return UnitValue.INSTANCE;
            case 3:
                ((EpgOverlayController) this.receiver).refresh();
                return UnitValue.INSTANCE;
            case 4:
                ((EpgOverlayController) this.receiver).refresh();
                return UnitValue.INSTANCE;
            case 5:
                ((EpgOverlayController) this.receiver).refresh();
                return UnitValue.INSTANCE;
            case 6:
                ((EpgOverlayController) this.receiver).refresh();
                return UnitValue.INSTANCE;
            default:
                ((EpgOverlayController) this.receiver).dismiss();
                return UnitValue.INSTANCE;
        }
    }
}
