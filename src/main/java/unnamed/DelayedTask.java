package unnamed;

import android.view.View;

/**
 * Deferred steps of the settings screen, posted after a panel was shown, a pane animated out or
 * controls were set programmatically. kind selects the step:
 * <ul>
 * <li>focus moves to the first control of the panel just shown (0, 3-6, 8-15);</li>
 * <li>the selection listeners are enabled again after programmatic changes (2, 7, 16-18, 20, 24);</li>
 * <li>a pane that finished its hide animation is taken out of the layout (22, 23, 25).</li>
 * </ul>
 */
public final class DelayedTask implements Runnable {
    public final SettingsScreen screen;
    public final int kind;

    public DelayedTask(SettingsScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        SettingsBinding b = screen.binding;
        switch (kind) {
            case 0:
                b.bufferSpinner.requestFocus();
                return;
            case 3:
                b.designThemeSpinner.requestFocus();
                return;
            case 4:
                b.designThemeMenuItem.requestFocus();
                return;
            case 5:
                screen.getGlobalTextSizeSpinner().requestFocus();
                return;
            case 6:
                b.networkBufferMenuItem.requestFocus();
                return;
            case 8:
                b.showChannelNumbersSwitch.requestFocus();
                return;
            case 9:
                b.controlsNavMenu.requestFocus();
                return;
            case 10:
                b.videoAudioMenu.requestFocus();
                return;
            case 11:
                b.radarEnableSwitch.requestFocus();
                return;
            case 12:
                b.llBackupContent.requestFocus();
                return;
            case 13:
                b.controlsNavMenuItem.requestFocus();
                return;
            case 14:
                b.recordingMenuItem.requestFocus();
                return;
            case 15:
                screen.getRecTargetSpinner().requestFocus();
                return;
            case 22:
                b.middlePane.setVisibility(View.GONE);
                return;
            case 23:
            case 25:
                b.rightPane.setVisibility(View.GONE);
                return;
            default:
                // 2, 7, 16, 17, 18, 20, 24: the selections set in code have been delivered by now.
                screen.suppressListeners = false;
        }
    }
}
