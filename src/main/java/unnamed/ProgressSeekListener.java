package unnamed;

import android.widget.SeekBar;

/**
 * One listener serves three seek bars, chosen by kind: 0 is opacity, 1 is spacing and any other
 * value is shadow.
 */
public final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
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
                // The label shows the raw progress first. The snapping setProgress below calls
                // back here with fromUser false, which relabels to the snapped value without
                // storing it again.
                settingsScreen.binding.opacityLabel.setText(progress + "%");
                if (fromUser) {
                    // snap to steps of 5
                    int snapped = (progress / 5) * 5;
                    if (snapped != progress && seekBar != null) {
                        seekBar.setProgress(snapped);
                    }
                    settingsScreen.settingsStore.setOpacity(snapped);
                    settingsScreen.applyBackgrounds();
                    return;
                }
                return;
            case 1:
                settingsScreen.binding.spacingLabel.setText(progress + "%");
                if (fromUser) {
                    int snapped2 = (progress / 5) * 5;
                    if (snapped2 != progress && seekBar != null) {
                        seekBar.setProgress(snapped2);
                    }
                    // Spacing is stored without calling applyBackgrounds.
                    settingsScreen.settingsStore.setSpacing(snapped2);
                    return;
                }
                return;
            default:
                settingsScreen.binding.shadowLabel.setText(progress + "%");
                if (fromUser) {
                    int snapped3 = (progress / 5) * 5;
                    if (snapped3 != progress && seekBar != null) {
                        seekBar.setProgress(snapped3);
                    }
                    settingsScreen.settingsStore.setShadow(snapped3);
                    settingsScreen.applyBackgrounds();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Both touch callbacks do nothing for every kind.
        switch (this.kind) {
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
        }
    }
}
