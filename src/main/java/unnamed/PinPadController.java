package unnamed;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.R;

/**
 * The direction keypad of the kids-mode PIN dialog (EpgLoader.showPinDialog). A PIN is four
 * directions (U, L, R, D); each entered step fills one dot, and the fourth step closes the
 * dialog and hands the PIN to the dialog's callback (which sets or checks it).
 */
public final class PinPadController {
    /** Number of steps of a PIN (one dot each). */
    public static final int PIN_LENGTH = 4;

    /** The activity the PIN dialog is shown on. */
    public final Object owner;

    public PinPadController(Object owner) {
        this.owner = owner;
    }

    /** A focusable keypad button showing glyph that enters the step value. */
    public static TextView createKeypadButton(ValueFunction callback, Holder pin, PinPadController controller, Dialog dialog,
            String glyph, String value, boolean isSetup, TextView[] dots) {
        TextView button = new TextView(dialog.getContext());
        button.setText(glyph);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(button.getContext().getColor(R.color.text_primary));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getContext().getResources().getDimension(R.dimen.text_display));
        // 130 x 130 px with 8 px margins, like the space in the middle of the cross.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(130, 130);
        params.setMargins(8, 8, 8, 8);
        button.setLayoutParams(params);
        button.setFocusable(true);
        button.setClickable(true);
        button.setBackground(ThemeManager.themeLock.forContext(button.getContext()).getOverlaySelector(button.getContext()));
        button.setOnClickListener(v -> enter(callback, pin, dialog, value, dots));
        return button;
    }

    /**
     * Adds one step to the PIN and fills its dot; the last step closes the dialog and passes the
     * PIN to callback.
     */
    public static void enter(ValueFunction callback, Holder pin, Dialog dialog, String value, TextView[] dots) {
        String entered = (String) pin.element;
        if (entered == null) {
            entered = "";
        }
        if (entered.length() >= PIN_LENGTH) {
            return;
        }
        entered = entered + value;
        pin.element = entered;
        int filled = entered.length();
        for (int i = 0; i < dots.length; i++) {
            TextView dot = dots[i];
            if (dot == null) {
                continue;
            }
            boolean on = i < filled;
            dot.setText(on ? "●" : "○");
            dot.setTextColor(on ? ThemeManager.themeLock.forContext(dot.getContext()).getCurrentTheme().accent
                    : dot.getContext().getColor(R.color.text_dimmed));
        }
        if (filled == PIN_LENGTH) {
            dialog.dismiss();
            callback.invoke(entered);
        }
    }

    /** Same window size rules as the other dialogs (DialogFactory.setDialogSizeCleared). */
    public static void sizeDialogWindow(Dialog dialog, double widthRatio, int minWidth) {
        DialogFactory.setDialogSizeCleared(dialog, widthRatio, minWidth);
    }
}
