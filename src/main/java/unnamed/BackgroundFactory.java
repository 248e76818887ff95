package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Makes the framed box behind the address lines of the remote support dialog: a faint fill of the
 * theme's primary text colour (alpha 20), 8 dp corners and a 1 dp frame in the border colour. Each
 * invoke returns a new drawable, so every view gets its own. kind is kept from the caller (13).
 */
public final class BackgroundFactory implements ThunkSupplier {
    public final ThemeManager theme;
    public final ChangeHandler helper;
    public final int kind;

    public BackgroundFactory(ThemeManager theme, ChangeHandler helper, int kind) {
        this.theme = theme;
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        ThemeColors colors = this.theme.getCurrentTheme();
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.argb(20, Color.red(colors.textPrimary), Color.green(colors.textPrimary), Color.blue(colors.textPrimary)));
        box.setCornerRadius(this.helper.toPx(8));
        box.setStroke(this.helper.toPx(1), colors.borderColor);
        return box;
    }
}
