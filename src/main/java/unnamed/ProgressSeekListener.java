/*
 * Reacts to three settings sliders, chosen by kind. Each progress change updates the matching
 * percent label. Moves made by the user are snapped down to a multiple of five and saved through
 * the screen's settings store. The two overlay settings also reapply the backgrounds.
 */
package unnamed;

import android.widget.SeekBar;

public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 selects overlay transparency, 1 dialog transparency, and any other value overlay rounding.
     */
    public final int kind;
    public final SettingsScreen screen;

    public ProgressSeekListener(SettingsScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int kind = this.kind;
        SettingsScreen settingsScreen = this.screen;
        switch (kind) {
            case 0:
                settingsScreen.binding.overlayTransparencyValueView.setText(progress + "%");
                if (fromUser) {
                    // snap to steps of 5
                    int snapped = (progress / 5) * 5;
                    // For example, 37 snaps to 35. setProgress then calls this listener again with
                    // fromUser false, so the label is rewritten as 35% and the value is not saved
                    // a second time.
                    if (snapped != progress && seekBar != null) {
                        seekBar.setProgress(snapped);
                    }
                    // The snapped value is what gets stored, even when setProgress was skipped
                    // because seekBar was null.
                    settingsScreen.settingsStore.setOverlayTransparency(snapped);
                    settingsScreen.applyBackgrounds();
                    return;
                }
                return;
            case 1:
                settingsScreen.binding.dialogTransparencyValueView.setText(progress + "%");
                if (fromUser) {
                    int snapped2 = (progress / 5) * 5;
                    if (snapped2 != progress && seekBar != null) {
                        seekBar.setProgress(snapped2);
                    }
                    // The dialog transparency is stored without calling applyBackgrounds.
                    settingsScreen.settingsStore.setDialogTransparency(snapped2);
                    return;
                }
                return;
            // Reached for every kind other than 0 and 1.
            default:
                settingsScreen.binding.overlayRoundingValueView.setText(progress + "%");
                if (fromUser) {
                    int snapped3 = (progress / 5) * 5;
                    if (snapped3 != progress && seekBar != null) {
                        seekBar.setProgress(snapped3);
                    }
                    settingsScreen.settingsStore.setOverlayRounding(snapped3);
                    settingsScreen.applyBackgrounds();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // No kind reacts to a touch starting or stopping; only progress changes matter.
        switch (this.kind) {
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
        }
    }
}
