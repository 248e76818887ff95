package unnamed;

import android.view.View;

/**
 * Focus feedback that enlarges the focused view.
 * The overlay form (controller, parent, scale, action) is used by the player overlay buttons: the
 * button grows to the given scale while focused, the parent view (if any) is marked selected with
 * it, and gaining focus runs the action (which extends the overlay's auto-hide timer).
 * The theme form is used by switches and icon buttons: the view grows to 1.05 and becomes fully
 * opaque while focused, and goes back to its size and the opacity it had before when the focus
 * leaves.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final EpgOverlayController overlay;
    public final View highlightParent;
    public final float scale;
    public final ThunkSupplier onFocus;
    public final ThemeManager theme;
    public final int mode;
    private float restAlpha = -1.0f;

    public FocusListener(EpgOverlayController overlay, View highlightParent, float scale, ThunkSupplier onFocus) {
        this.overlay = overlay;
        this.highlightParent = highlightParent;
        this.scale = scale;
        this.onFocus = onFocus;
        this.theme = null;
        this.mode = -1;
    }

    public FocusListener(ThemeManager theme, int mode) {
        this.overlay = null;
        this.highlightParent = null;
        this.scale = 1.05f;
        this.onFocus = null;
        this.theme = theme;
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float target = hasFocus ? this.scale : 1.0f;
        if (this.overlay != null) {
            view.animate().scaleX(target).scaleY(target).setDuration(150L).start();
            if (this.highlightParent != null) {
                this.highlightParent.setSelected(hasFocus);
            }
            if (hasFocus && this.onFocus != null) {
                this.onFocus.invoke();
            }
            return;
        }
        if (this.restAlpha < 0.0f) {
            this.restAlpha = view.getAlpha();
        }
        view.animate().scaleX(target).scaleY(target).alpha(hasFocus ? 1.0f : this.restAlpha).setDuration(150L).start();
    }
}
