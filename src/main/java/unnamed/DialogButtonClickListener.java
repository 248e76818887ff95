package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Button of one of the app's small dialogs: closes the dialog, then runs the button's action (none
 * for a plain close button). kind only tells the buttons apart; they all behave alike.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ThunkSupplier action;
    public final int kind;

    public DialogButtonClickListener(Dialog dialog, ThunkSupplier action, int kind) {
        this.dialog = dialog;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (action != null) {
            action.invoke();
        }
    }
}
