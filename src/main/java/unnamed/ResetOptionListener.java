package unnamed;

import android.app.Dialog;

import kotlin.jvm.functions.Function3;

/**
 * A button of the reset dialog (EpgLoader.showResetDialog): 0 restores only visibility, 1 only
 * the sort order, 2 only the names, 3 everything. Closes the dialog and hands the choice to the
 * listener as (visibility, sort, names).
 */
public final class ResetOptionListener implements ThunkSupplier {
    public final Dialog dialog;
    public final Function3 listener;
    public final int option;

    public ResetOptionListener(Dialog dialog, Function3 listener, int option) {
        this.dialog = dialog;
        this.listener = listener;
        this.option = option;
    }

    @Override
    public final Object invoke() {
        dialog.dismiss();
        int option = this.option;
        listener.invoke(option == 0 || option == 3, option == 1 || option == 3, option == 2 || option == 3);
        return UnitValue.INSTANCE;
    }
}
