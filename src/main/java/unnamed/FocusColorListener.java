package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

/**
 * Text colour feedback for a focusable row or button: while focused its text takes the theme's
 * focused colour, on focus loss the colours it had when the listener was created come back. Without
 * a theme the view's context theme is used. The mode tells the call sites apart; they all behave
 * the same way.
 */
public final class FocusColorListener implements View.OnFocusChangeListener {
    public final TextView view;
    public final ThemeManager theme;
    public final int mode;
    private final ColorStateList restColors;

    public FocusColorListener(TextView view, int mode) {
        this(view, null, mode);
    }

    public FocusColorListener(TextView view, ThemeManager theme, int mode) {
        this.view = view;
        this.theme = theme;
        this.mode = mode;
        this.restColors = view.getTextColors();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ThemeManager manager = this.theme != null ? this.theme : ThemeManager.themeLock.getInstance(this.view.getContext());
            this.view.setTextColor(manager.getCurrentTheme().focusedColor);
        } else {
            this.view.setTextColor(this.restColors);
        }
    }
}
