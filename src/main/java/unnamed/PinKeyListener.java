package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Key listener of the kids-mode PIN dialog: the D-pad directions enter the PIN steps (as the
 * on-screen keypad does), BACK closes the dialog. Select and other keys keep their default
 * handling.
 */
public final class PinKeyListener implements DialogInterface.OnKeyListener {
    public final Dialog dialog;
    public final Holder pin;
    public final TextView[] dots;
    public final boolean isSetup;
    public final PinPadController controller;
    public final ValueFunction callback;

    public PinKeyListener(Dialog dialog, Holder pin, TextView[] dots, boolean isSetup, PinPadController controller, ValueFunction callback) {
        this.dialog = dialog;
        this.pin = pin;
        this.dots = dots;
        this.isSetup = isSetup;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        String value;
        String shown;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                value = "U";
                shown = "↑";
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                value = "L";
                shown = "←";
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                value = "R";
                shown = "→";
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                value = "D";
                shown = "↓";
                break;
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                return true;
            default:
                return false;
        }
        // One step per key press (on release), so a held key does not enter several steps.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            PinPadController.onKeypadDigitPressed(callback, pin, controller, dialog, value, shown, isSetup, dots);
        }
        return true;
    }
}
