/*
 * Swaps a view's background on focus changes, and kind selects the behaviour. Focus always applies
 * the theme's overlay background. On blur, kinds 0, 4 and 5 restore the overlay selector, 1 and 2
 * set a transparent color, 3 removes the background resource, and 6 sets a null background. Any
 * other kind also animates scale and elevation. The theme is looked up again from the view's
 * context on every event rather than cached.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class FocusBackgroundListener2 implements View.OnFocusChangeListener {
    /**
     * Values outside 0 to 6 fall through to the animated default branch.
     */
    public final int kind;

    public FocusBackgroundListener2(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                if (hasFocus) {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlayBackground(v.getContext()));
                    return;
                } else {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlaySelector(v.getContext()));
                    return;
                }
            case 1:
                if (hasFocus) {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlayBackground(v.getContext()));
                    return;
                } else {
                    // Color 0 is fully transparent ARGB.
                    v.setBackgroundColor(0);
                    return;
                }
            case 2:
                if (hasFocus) {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlayBackground(v.getContext()));
                    return;
                } else {
                    v.setBackgroundColor(0);
                    return;
                }
            case 3:
                if (hasFocus) {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlayBackground(v.getContext()));
                    return;
                } else {
                    // Resource id 0 removes the background entirely, whereas kinds 1 and 2 set a
                    // transparent color.
                    v.setBackgroundResource(0);
                    return;
                }
            case 4:
                if (hasFocus) {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlayBackground(v.getContext()));
                    return;
                } else {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlaySelector(v.getContext()));
                    return;
                }
            case 5:
                if (hasFocus) {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlayBackground(v.getContext()));
                    return;
                } else {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlaySelector(v.getContext()));
                    return;
                }
            case 6:
                // The background stays null when the view is blurred, so one setBackground call
                // serves both focus and blur.
                Drawable background = null;
                if (hasFocus) {
                    background = ThemeManager.themeLock.forContext(v.getContext()).getOverlayBackground(v.getContext());
                }
                v.setBackground(background);
                return;
            default:
                if (hasFocus) {
                    v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlayBackground(v.getContext()));
                    // On focus the view grows by 5% and rises to translationZ 8 over 150 ms. Blur
                    // animates back to scale 1 and z 0 over the same 150 ms, so the two states
                    // mirror each other.
                    v.animate().scaleX(1.05f).scaleY(1.05f).translationZ(8.0f).setDuration(150L).start();
                    return;
                }
                v.setBackground(ThemeManager.themeLock.forContext(v.getContext()).getOverlaySelector(v.getContext()));
                v.animate().scaleX(1.0f).scaleY(1.0f).translationZ(0.0f).setDuration(150L).start();
                return;
        }
    }
}
