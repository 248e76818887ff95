/*
 * Focus listener for player screen views, with three behaviours chosen by mode. Every mode sets
 * the current theme's overlay background when the view gains focus and clears the background when
 * it loses focus. Mode 0 also shows or hides the back-to-live text and animates the view's scale.
 * Mode 1 switches a TextView's colour between the primary and secondary text colours. Any other
 * mode asks the holder to update its text colour.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drasatix.player.R;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int mode;
    public final PlayerScreenBinder holder;

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        // Modes 0 and 1 are handled explicitly; every other value runs the default branch.
        switch (this.mode) {
            default: {
                if (b) {
                    view.setBackground(ThemeManager.themeLock.resolveTheme(view.getContext()).getOverlayBackground(view.getContext()));
                } else {
                    view.setBackgroundResource(0);
                }
                this.holder.updateTextColor();
                break;
            }
            case 1: {
                if (b) {
                    view.setBackground(ThemeManager.themeLock.resolveTheme(view.getContext()).getOverlayBackground(view.getContext()));
                } else {
                    view.setBackgroundResource(0);
                }
                ThemeManager.themeLock.resolveTheme(this.holder.activity);
                // Views that are not TextViews get only the background change.
                final TextView textView = (view instanceof TextView) ? ((TextView)view) : null;
                if (textView != null) {
                    textView.setTextColor(this.holder.activity.getColor(b ? R.color.text_primary : R.color.text_secondary));
                    break;
                }
                break;
            }
            case 0: {
                if (b) {
                    this.holder.binding.backToLiveText.setVisibility(View.VISIBLE);
                    view.setBackground(ThemeManager.themeLock.resolveTheme(view.getContext()).getOverlayBackground(view.getContext()));
                    // On focus the view scales to 105% over 150 ms with alpha set to 1.
                    view.animate().alpha(1.0f).scaleX(1.05f).scaleY(1.05f).setDuration(150L).start();
                }
                else {
                    this.holder.binding.backToLiveText.setVisibility(View.GONE);
                    view.setBackgroundResource(0);
                    // Losing focus restores only the scale to 100%; alpha stays at the value set
                    // on focus.
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                }
                break;
            }
        }
    }

    public FocusHighlightListener(final PlayerScreenBinder holder, final int mode) {
        this.mode = mode;
        this.holder = holder;
    }
}
