/*
 * Wraps a Kotlin function reference as a ThunkSupplier whose no-argument invoke runs one
 * EpgOverlayController action, chosen by the kind fixed at construction. FunctionReferenceImpl
 * keeps the bound receiver and the reference metadata. invoke casts that receiver and returns
 * UnitValue.INSTANCE on every branch.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FunctionReferenceKindAction extends FunctionReferenceImpl implements ThunkSupplier {
    /**
     * Read only by the switch in invoke; a value below 0 or above 6 takes the default branch.
     */
    public final int kind;

    /**
     * The first six arguments go unchanged to FunctionReferenceImpl, which stores thisRef as the
     * receiver that invoke later casts.
     */
    public FunctionReferenceKindAction(int arity, Object thisRef, Class owner, String name, String signature, int flags, int kind) {
        super(arity, thisRef, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 dismiss the overlays. Kind 2 and any unlisted kind are the reference to
        // extendOverlayTimer, kinds 3 to 6 the one to extendQuickActionsTimer. The receiver must be
        // an EpgOverlayController, or a ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                ((EpgOverlayController) this.receiver).dismiss();
                return UnitValue.INSTANCE;
            case 1:
                ((EpgOverlayController) this.receiver).dismiss();
                return UnitValue.INSTANCE;
            case 2:
                ((EpgOverlayController) this.receiver).restartOverlayTimer();
                return UnitValue.INSTANCE;
            case 3:
                ((EpgOverlayController) this.receiver).extendQuickActionsTimer();
                return UnitValue.INSTANCE;
            case 4:
                ((EpgOverlayController) this.receiver).extendQuickActionsTimer();
                return UnitValue.INSTANCE;
            case 5:
                ((EpgOverlayController) this.receiver).extendQuickActionsTimer();
                return UnitValue.INSTANCE;
            case 6:
                ((EpgOverlayController) this.receiver).extendQuickActionsTimer();
                return UnitValue.INSTANCE;
            // A negative or too-large kind ends here, so it restarts the overlay timer instead of
            // failing.
            default:
                ((EpgOverlayController) this.receiver).restartOverlayTimer();
                return UnitValue.INSTANCE;
        }
    }
}
