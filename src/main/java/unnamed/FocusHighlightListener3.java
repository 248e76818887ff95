package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

/**
 * Focus feedback for a text button in the themed dialogs: while the button has focus its text
 * takes the theme's focused colour; on focus loss the colours it had when the listener was created
 * come back. The background is left to the view's own selector. The mode tells the buttons of
 * different dialogs apart; they all behave the same way.
 */
public final class FocusHighlightListener3 implements View.OnFocusChangeListener {
    public final TextView view;
    public final ThemeManager theme;
    public final int mode;
    private final ColorStateList restColors;

    public FocusHighlightListener3(TextView view, ThemeManager theme, int mode) {
        this.view = view;
        this.theme = theme;
        this.mode = mode;
        this.restColors = view.getTextColors();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.view.setTextColor(this.theme.getCurrentTheme().focusedColor);
        } else {
            this.view.setTextColor(this.restColors);
        }
    }
}
