/*
 * Dialog key listener that acts only on release of the back key (key code 4, action 1). It returns
 * true to consume the event.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

// On back key release: kind 0 dismisses the dialog, other kinds move focus to the button
public final class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public DismissOnBackKeyListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                // With kind 0 the target must be a Dialog, or the cast fails.
                if (keyCode == 4 && keyEvent.getAction() == 1) {
                    ((Dialog) this.target).dismiss();
                    return true;
                }
                return false;
            default:
                if (keyCode == 4 && keyEvent.getAction() == 1) {
                    View button = (Button) this.target;
                    // Returns false when the button already has focus, so a second back release
                    // falls through to default handling.
                    if (button != null && !button.hasFocus()) {
                        button.requestFocus();
                        return true;
                    }
                }
                return false;
        }
    }
}
