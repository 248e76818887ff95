/*
 * Static helpers for a four-digit PIN keypad dialog: one sizes the dialog window to a share of the
 * screen width, one builds styled square key views, and one handles each key press. Each key's
 * click runs onKeypadDigitPressed, which fills the next indicator view and appends to a shared
 * Holder string. Once four characters are collected, it posts a HandlerTask to the Handler held as
 * payload, to run 250 ms later. The PinPadController passed in must have a MainActivity owner and
 * a Handler payload, since both are cast without checks.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

/**
 * Holder whose owner and payload mean different things per kind. Here: the kids-mode PIN keypad
 * (owner the MainActivity, payload its main Handler); the kinds that nothing in the build
 * constructs are in PinPadControllerUnused.
 */
public final class PinPadController {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public PinPadController(int kind, Object owner, Object payload, boolean z) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Sets the same fields as the other constructor, but takes payload first and kind last, so
     * call sites must match this order.
     */
    public PinPadController(Object payload, Object owner, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Sets the window width to a share of the display width, never narrower than minWidth. For
     * example, a 1920-pixel display with ratio 0.5 gives 960, which is raised to 1000 if minWidth
     * is 1000. A dialog without a window is left unchanged.
     */
    public static void sizeDialogWindow(Dialog dialog, double ratio, int minWidth) {
        Window window = dialog.getWindow();
        if (window != null) {
            int width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * ratio);
            if (width < minWidth) {
                width = minWidth;
            }
            window.setLayout(width, -2);
            window.setGravity(17);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            window.setDimAmount(0.7f);
        }
    }

    /**
     * Builds one key: a clickable but non-focusable label showing title, drawn on a rounded,
     * stroked background in the dialog color.
     */
    public static final TextView createKeypadButton(ValueFunction onComplete, Holder pinInput, PinPadController activity, Dialog keypadDialog, String title, String shownText, boolean pinEntry, TextView[] childViews) {
        TextView textView = new TextView((MainActivity) activity.owner);
        textView.setText(title);
        textView.setTextColor(ThemeManager.themeLock.forContext(textView.getContext()).getCurrentTheme().textColor);
        textView.setTextSize(0, textView.getContext().getResources().getDimension(R.dimen.text_display_s));
        textView.setGravity(Gravity.CENTER);
        textView.setFocusable(false);
        textView.setClickable(true);

        GradientDrawable background2 = new GradientDrawable();
        background2.setColor(textView.getContext().getColor(R.color.bg_dialog));
        background2.setStroke(2, textView.getContext().getColor(R.color.stroke_divider));
        background2.setCornerRadius(textView.getContext().getResources().getDimension(R.dimen.radius_l));
        textView.setBackground(background2);

        // Width and height use the same expression, spacing_dialog minus spacing_m, so every key
        // is square; spacing_s margins on all sides keep neighbouring keys apart.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(TextAndLayoutHelper.viewDimension(textView, R.dimen.spacing_dialog) - textView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_m), TextAndLayoutHelper.viewDimension(textView, R.dimen.spacing_dialog) - textView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_m));
        layoutParams.setMargins(TextAndLayoutHelper.viewDimension(textView, R.dimen.spacing_s), TextAndLayoutHelper.viewDimension(textView, R.dimen.spacing_s), TextAndLayoutHelper.viewDimension(textView, R.dimen.spacing_s), TextAndLayoutHelper.viewDimension(textView, R.dimen.spacing_s));
        textView.setLayoutParams(layoutParams);

        // The lambda passes shownText and title in swapped positions. A press therefore appends
        // this method's shownText to the input and, when pinEntry is set, shows this method's
        // title in the indicator.
        textView.setOnClickListener(v -> onKeypadDigitPressed(onComplete, pinInput, activity, keypadDialog, shownText, title, pinEntry, childViews));
        return textView;
    }

    /**
     * Does nothing once the input already holds four characters. Otherwise it fills the indicator
     * slot at the current length before appending, so childViews needs at least four entries; for
     * example, input "12" fills slot 2 and becomes "123".
     */
    public static final void onKeypadDigitPressed(ValueFunction onComplete, Holder pinInput, PinPadController activity, Dialog keypadDialog, String title, String shownText, boolean pinEntry, TextView[] childViews) {
        if (((String) pinInput.element).length() < 4) {
            // shows a dot unless pin entry displays the typed text
            childViews[((String) pinInput.element).length()].setText(!pinEntry ? "\u25cf" : shownText);
            childViews[((String) pinInput.element).length()].setTextColor(((MainActivity) activity.owner).getColor(R.color.text_primary));

            pinInput.element = ((String) pinInput.element) + title;
            // the input is complete after four digits
            if (((String) pinInput.element).length() == 4) {
                // Completion is not handled inline: a HandlerTask built from the dialog, the
                // callback and the input is posted to the payload Handler and runs 250 ms later.
                Handler mainHandler = (Handler) activity.payload;
                HandlerTask task = new HandlerTask(keypadDialog, onComplete, pinInput, 13);
                mainHandler.postDelayed(task, 250);
            }
        }
    }
}
