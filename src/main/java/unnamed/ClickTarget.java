package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * "Restore original name" button of the rename dialog (kind 21): closes the dialog and reports
 * no custom name (null) to the rename callback.
 */
public final class ClickTarget implements View.OnClickListener {
    public final Dialog dialog;
    public final ValueFunction callback;
    public final int kind;

    public ClickTarget(Dialog dialog, ValueFunction callback, int kind) {
        this.dialog = dialog;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        callback.invoke(null);
    }
}
