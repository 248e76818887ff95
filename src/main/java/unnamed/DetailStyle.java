package unnamed;

import android.graphics.Color;

/** Applies the detail text style of the display settings (size_details, color_details) to the detail pane. */
public final class DetailStyle {
    private DetailStyle() {
    }

    public static void applySettings(AppSettings settings, PlayerOverlayBinding binding) {
        // The same floor of 10 and defaults as the settings screen.
        float size = Math.max(settings.prefs.getInt(settings.keySizeDetails, 12), 10.0f);
        int color;
        try {
            color = Color.parseColor(settings.prefs.getString(settings.keyColorDetails, "#B0BEC5"));
        } catch (IllegalArgumentException e) {
            color = Color.parseColor("#B0BEC5");
        }
        binding.detailDescText.setTextSize(size);
        binding.detailDescText.setTextColor(color);
        binding.detailTimeText.setTextSize(size);
    }
}
