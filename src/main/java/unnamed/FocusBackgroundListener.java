/*
 * Focus listener that swaps a view's background. When the view is focused it uses the
 * ThemeManager's overlay background for the stored context; otherwise it uses a new translucent
 * white rounded rectangle. Both mode branches run the same steps, so mode does not change the
 * outcome.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final int mode;
    public final ThemeManager backgroundProvider;
    public final Context context;
    public final float cornerRadius;

    public FocusBackgroundListener(ThemeManager themeManager, Context context, float f, int i) {
        this.mode = i;
        this.backgroundProvider = themeManager;
        this.context = context;
        this.cornerRadius = f;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        GradientDrawable gradientDrawable;
        switch (this.mode) {
            case 0:
                if (hasFocus) {
                    v.setBackground(this.backgroundProvider.getOverlayBackground(this.context));
                    return;
                }
                // A new drawable is built on each loss of focus, so no two views share one
                // drawable instance.
                gradientDrawable = new GradientDrawable();
                // Alpha 30 of 255 gives white at about 12% opacity over whatever lies behind the
                // view.
                gradientDrawable.setColor(Color.argb(30, 255, 255, 255));
                // The radius is cornerRadius times 8 in pixels, as GradientDrawable expects; e.g.
                // cornerRadius 2.5 gives a 20 px radius.
                gradientDrawable.setCornerRadius(Float.valueOf(this.cornerRadius * 8).floatValue());
                v.setBackground(gradientDrawable);
                return;
            default:
                if (hasFocus) {
                    v.setBackground(this.backgroundProvider.getOverlayBackground(this.context));
                    return;
                }
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.argb(30, 255, 255, 255));
                gradientDrawable.setCornerRadius(Float.valueOf(this.cornerRadius * 8).floatValue());
                v.setBackground(gradientDrawable);
                return;
        }
    }
}
