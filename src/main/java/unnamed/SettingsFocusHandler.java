package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.drasatix.player.R;

/**
 * Focus feedback of the settings screen's controls (SettingsScreen.setupViews).
 * kind 0, menu items and value controls: the view is marked selected while focused, and a text
 * view (menu item, button, input) takes the theme's accent colour as its text colour, going back
 * to the theme's text colour when the focus leaves.
 * kind 1, switches: the same text colour change.
 * kind 2, rows of the appearance seek bars and the text outline switch: the row gets a rounded
 * background in the theme's selector colour while focused, and none otherwise.
 */
public final class SettingsFocusHandler implements View.OnFocusChangeListener {
    public final SettingsScreen screen;
    public final ThemeManager theme;
    public final int kind;

    public SettingsFocusHandler(SettingsScreen screen, ThemeManager theme, int kind) {
        this.screen = screen;
        this.theme = theme;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ThemeColors colors = this.theme.getCurrentTheme();
        switch (this.kind) {
            case 2: {
                if (hasFocus) {
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(colors.selectorColor);
                    background.setCornerRadius(view.getContext().getResources().getDimension(R.dimen.radius_m));
                    view.setBackground(background);
                } else {
                    view.setBackground(null);
                }
                return;
            }
            case 0:
                view.setSelected(hasFocus);
                // fall through: text views also change their text colour
            default:
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(hasFocus ? colors.accentColor : colors.textColor);
                }
        }
    }
}
