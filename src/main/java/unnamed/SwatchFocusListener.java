package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Focus listener of the colour swatches in the profile dialog: any focus change restrokes all
 * swatches, so the focused one shows the accent ring and the chosen one the white ring.
 */
public final class SwatchFocusListener implements View.OnFocusChangeListener {
    public final ArrayList<View> views;
    public final Holder selected;
    public final float density;
    public final int accentColor;

    public SwatchFocusListener(ArrayList<View> views, Holder selected, float density, int accentColor) {
        this.views = views;
        this.selected = selected;
        this.density = density;
        this.accentColor = accentColor;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ProfileEditDialog.updateColorSelection(views, selected, density, accentColor);
    }
}
