package unnamed;

/**
 * Attaches the listeners of the appearance sliders (overlay transparency, dialog transparency,
 * overlay rounding). loadSettings has already set their progress, so attaching afterwards does
 * not store the restored values again.
 */
public final class AppearanceSliders {
    private AppearanceSliders() {
    }

    public static void bind(SettingsScreen screen) {
        SettingsBinding b = screen.binding;
        b.overlayTransparencySeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(screen, 0));
        b.dialogTransparencySeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(screen, 1));
        b.overlayRoundingSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(screen, 2));
    }
}
