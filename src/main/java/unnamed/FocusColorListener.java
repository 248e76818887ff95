/*
 * Restyles views as they gain or lose focus, using one of three behaviours chosen by the mode
 * fixed at construction. Gaining focus brings in the theme's overlay background or the primary
 * text colour. Losing focus brings in the theme's selector drawable, the soft error colour, or a
 * null background, depending on the mode. Theme drawables come from
 * ThemeManager.themeLock.getInstance on every focus change rather than being cached. One instance
 * may be attached to several views, but in modes 1, 3, 4 and 5 each of them recolours the same
 * stored textView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasatix.player.R;

/**
 * mode picks the behaviour: 0 and 2 act alike, 1, 3, 4 and 5 act alike, and 6 and every other
 * value act alike.
 */
public final class FocusColorListener implements View.OnFocusChangeListener {
    public final int mode;
    public final TextView textView;

    /**
     * The text view comes first and the mode second. The mode is not checked, so any int is
     * accepted, and values outside 0 to 6 go to the default branch.
     */
    public FocusColorListener(TextView textView, int i) {
        this.mode = i;
        this.textView = textView;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Each case ends in return, so no case falls through into the next.
        switch (this.mode) {
            case 0: {
                TextView textView = this.textView;
                if (z) {
                    // Modes 0 and 2 restyle the focused view itself, which is cast to TextView and
                    // so must be one or the cast fails. The stored textView only supplies the
                    // context for the colour.
                    view.setBackground(ThemeManager.themeLock.getInstance(view.getContext()).getOverlayBackground(view.getContext()));
                    ((TextView) view).setTextColor(textView.getContext().getColor(R.color.text_primary));
                } else {
                    // On focus loss the focused view gets the theme's selector drawable back, and
                    // its text takes the soft error colour rather than the colour set on focus.
                    view.setBackground(ThemeManager.themeLock.getInstance(view.getContext()).getSelectorDrawable(view.getContext()));
                    ((TextView) view).setTextColor(textView.getContext().getColor(R.color.color_error_soft));
                }
                return;
            }
            case 1: {
                TextView textView = this.textView;
                // Both branches take the context from the stored textView, so only the colour
                // resource differs between gaining and losing focus.
                Context context;
                int color;
                if (z) {
                    context = textView.getContext();
                    color = R.color.text_primary;
                } else {
                    context = textView.getContext();
                    color = R.color.color_error_soft;
                }
                // Modes 1, 3, 4 and 5 recolour the stored textView rather than the focused view,
                // and leave the focused view's background untouched.
                textView.setTextColor(context.getColor(color));
                return;
            }
            case 2: {
                TextView textView = this.textView;
                if (z) {
                    view.setBackground(ThemeManager.themeLock.getInstance(view.getContext()).getOverlayBackground(view.getContext()));
                    ((TextView) view).setTextColor(textView.getContext().getColor(R.color.text_primary));
                } else {
                    view.setBackground(ThemeManager.themeLock.getInstance(view.getContext()).getSelectorDrawable(view.getContext()));
                    ((TextView) view).setTextColor(textView.getContext().getColor(R.color.color_error_soft));
                }
                return;
            }
            case 3: {
                TextView textView = this.textView;
                Context context;
                int color;
                if (z) {
                    context = textView.getContext();
                    color = R.color.text_primary;
                } else {
                    context = textView.getContext();
                    color = R.color.color_error_soft;
                }
                textView.setTextColor(context.getColor(color));
                return;
            }
            case 4: {
                TextView textView = this.textView;
                Context context;
                int color;
                if (z) {
                    context = textView.getContext();
                    color = R.color.text_primary;
                } else {
                    context = textView.getContext();
                    color = R.color.color_error_soft;
                }
                textView.setTextColor(context.getColor(color));
                return;
            }
            case 5: {
                TextView textView = this.textView;
                Context context;
                int color;
                if (z) {
                    context = textView.getContext();
                    color = R.color.text_primary;
                } else {
                    context = textView.getContext();
                    color = R.color.color_error_soft;
                }
                textView.setTextColor(context.getColor(color));
                return;
            }
            case 6: {
                ThemeProvider themeProvider = ThemeManager.themeLock;
                TextView textView = this.textView;
                ThemeManager themeManager = themeProvider.getInstance(textView.getContext());
                // Losing focus sets the background to null instead of the default background used
                // by modes 0 and 2. The theme is looked up through the stored textView's context.
                view.setBackground(z ? themeManager.getOverlayBackground(textView.getContext()) : null);
                return;
            }
            // Any mode other than 0 to 6, negatives included, lands here and does exactly what
            // mode 6 does. For example, mode 7 gives the overlay background on focus and a null
            // background on loss, with no change of text colour.
            default: {
                ThemeProvider themeProvider = ThemeManager.themeLock;
                TextView textView = this.textView;
                ThemeManager themeManager = themeProvider.getInstance(textView.getContext());
                view.setBackground(z ? themeManager.getOverlayBackground(textView.getContext()) : null);
                return;
            }
        }
    }
}
