package unnamed;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Attached by SettingsScreen.applyShadows (through SettingsActionHandler2 kind 1) to the list
 * RecyclerViews of the main screen: every row that is attached later gets the same text outline
 * as the rows styled by applyShadows (radius from the overlay opacity, 3..8, or none when the
 * outline is off).
 */
public final class SettingsListListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final SettingsScreen screen;

    public SettingsListListener(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        AppSettings store = this.screen.settingsStore;
        boolean showShadow = store.isTextOutlineEnabled();
        float radius = 0.0F;
        if (showShadow) {
            radius = kotlin.ranges.RangesKt.coerceIn(store.getOverlayTransparency(), 0, 100) / 100.0F * 5.0F + 3.0F;
        }
        SettingsScreen.applyTextShadow(view, radius, showShadow ? Color.argb(200, 0, 0, 0) : 0);
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }
}
