/*
 * Click listener that dismisses the dialog it was built with. The switch on mode has a case for
 * each value from 0 to 23 plus a default, and every branch dismisses the dialog and returns, so
 * the result is the same for any mode.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    /**
     * Set at construction and read only by the switch in onClick, where it picks a case and
     * nothing else.
     */
    public final int mode;

    /**
     * The only dialog this listener acts on; it is dismissed on every click.
     */
    public final Dialog dialog;

    public DismissClickListener2(Dialog dialog, int i) {
        super();
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            case 2:
                this.dialog.dismiss();
                return;
            case 3:
                this.dialog.dismiss();
                return;
            case 4:
                this.dialog.dismiss();
                return;
            case 5:
                this.dialog.dismiss();
                return;
            case 6:
                this.dialog.dismiss();
                return;
            case 7:
                this.dialog.dismiss();
                return;
            case 8:
                this.dialog.dismiss();
                return;
            case 9:
                this.dialog.dismiss();
                return;
            case 10:
                this.dialog.dismiss();
                return;
            case 11:
                this.dialog.dismiss();
                return;
            case 12:
                this.dialog.dismiss();
                return;
            case 13:
                this.dialog.dismiss();
                return;
            case 14:
                this.dialog.dismiss();
                return;
            case 15:
                this.dialog.dismiss();
                return;
            case 16:
                this.dialog.dismiss();
                return;
            case 17:
                this.dialog.dismiss();
                return;
            case 18:
                this.dialog.dismiss();
                return;
            case 19:
                this.dialog.dismiss();
                return;
            case 20:
                this.dialog.dismiss();
                return;
            case 21:
                this.dialog.dismiss();
                return;
            case 22:
                this.dialog.dismiss();
                return;
            case 23:
                this.dialog.dismiss();
                return;
            // Negative values and any value above 23 land here and dismiss just like the numbered
            // cases.
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
