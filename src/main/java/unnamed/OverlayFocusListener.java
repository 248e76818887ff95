package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.drasatix.player.R;

/**
 * Focus listener of the live-sport button in the quick actions (kind 2): the focused button gets
 * the overlay background; unfocused it shows the overlay selector, tinted soft red while live-sport
 * mode is on.
 */
public final class OverlayFocusListener implements View.OnFocusChangeListener {
    public final PlayerOverlayBinding binding;
    public final AppSettings settings;
    public final int kind;

    public OverlayFocusListener(PlayerOverlayBinding binding, AppSettings settings, int kind) {
        this.binding = binding;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        styleLiveSportButton(this.binding, this.settings, hasFocus);
    }

    /** Background and tint of the live-sport button for the current mode and focus. */
    public static void styleLiveSportButton(PlayerOverlayBinding binding, AppSettings settings, boolean hasFocus) {
        android.widget.TextView button = binding.liveSportButton;
        android.content.Context context = button.getContext();
        if (hasFocus) {
            button.setBackground(ThemeManager.themeLock.forContext(context).getOverlayBackground(context));
            button.setBackgroundTintList(null);
        } else {
            button.setBackground(ThemeManager.themeLock.forContext(context).getOverlaySelector(context));
            button.setBackgroundTintList(settings.isLiveSportMode() ? ColorStateList.valueOf(context.getColor(R.color.color_error_soft)) : null);
        }
        button.setTextColor(context.getColor(R.color.text_primary));
    }
}
