package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

/**
 * Port field of the remote support dialog (ActionClickListener2 action 17). While focused the
 * field's frame is drawn in the theme's accent colour. When the focus leaves, the entered port is
 * stored (remote_server_port, clamped to 1024..65535, 8888 for blank or non-numeric input, as the
 * server switch does) and the field shows the stored value. kind is kept from the caller (3).
 */
public final class PortFocusListener implements View.OnFocusChangeListener {
    public final EditText portField;
    public final AppSettings settings;
    public final ChangeHandler helper;
    public final ThemeManager theme;
    public final int kind;

    public PortFocusListener(EditText portField, AppSettings settings, ChangeHandler helper, ThemeManager theme, int kind) {
        this.portField = portField;
        this.settings = settings;
        this.helper = helper;
        this.theme = theme;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ThemeColors colors = this.theme.getCurrentTheme();
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(20, Color.red(colors.textPrimary), Color.green(colors.textPrimary), Color.blue(colors.textPrimary)));
        background.setCornerRadius(this.helper.toPx(6));
        background.setStroke(this.helper.toPx(hasFocus ? 2 : 1), hasFocus ? colors.accentColor : colors.borderColor);
        this.portField.setBackground(background);
        if (!hasFocus) {
            Integer entered = IntParser.parseIntOrNull(this.portField.getText().toString());
            int port = MathUtils2.clamp(entered != null ? entered.intValue() : 8888, 1024, 65535);
            this.settings.prefs.edit().putInt("remote_server_port", port).apply();
            this.portField.setText(String.valueOf(port));
        }
    }
}
