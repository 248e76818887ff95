/*
 * Reacts to display changes by asking its DisplayRefreshController to re-evaluate on the
 * controller's handler. It does so only for display 0, only while a content frame rate is set, and
 * only more than 2.5 s after the controller's last switch.
 */
package unnamed;

import android.hardware.display.DisplayManager;

import java.util.Arrays;

public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final DisplayRefreshController host;

    public DisplayChangeListener(DisplayRefreshController displayRefreshController) {
        this.host = displayRefreshController;
    }

    @Override
    public void onDisplayAdded(int displayId) {
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
        DisplayRefreshController obj = this.host;
        // The negated comparison also rejects a NaN rate.
        if (!(obj.contentFrameRate > 0.0f) || displayId != 0) {
            return;
        }
        float refreshRate = obj.readRefreshRate();
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            TextAndLayoutHelper.logConcat("  DisplayListener: Display ge\u00e4ndert \u2192 ", String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(refreshRate)}, 1)), "Hz", 'D', "DASH_DEBUG_AFR");
        }
        // Changes within 2500 ms of lastSwitchTime are ignored. Later ones trigger re-evaluation
        // unless HDMI audio is active outside VOD playback, in which case they are only logged.
        if (System.currentTimeMillis() - this.host.lastSwitchTime > 2500) {
            DisplayRefreshController obj2 = this.host;
            if (!obj2.isHdmiAudioActive() || obj2.isVodPlayback()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_AFR", "  Externe Änderung erkannt — re-evaluiere...");
                }
                // Posting defers the work to the handler's thread instead of running it inside
                // this callback.
                this.host.handler.post(new ActionRunnable(22, this.host));
                return;
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_AFR", "  Externe \u00c4nderung erkannt, aber HDMI-Audio-Schutz aktiv (Live) \u2014 keine Re-Evaluation");
            }
        }
    }
}
