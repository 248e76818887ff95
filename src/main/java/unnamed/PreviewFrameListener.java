/*
 * Player listener that, on the first rendered frame, logs the event and posts a frame capture task
 * with the callback to the capture host's handler 800 ms later.
 */
package unnamed;

import androidx.media3.common.Player;

public final class PreviewFrameListener implements Player.Listener {
    public final BackgroundPreviewCapture captureHost;
    public final ClosureFunction frameCallback;

    public PreviewFrameListener(BackgroundPreviewCapture backgroundPreviewCapture, ClosureFunction closureFunction) {
        this.captureHost = backgroundPreviewCapture;
        this.frameCallback = closureFunction;
    }

    @Override
    public final void onRenderedFirstFrame() {
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "BgPreviewCapture", "Live: onRenderedFirstFrame");
        }
        BackgroundPreviewCapture backgroundPreviewCapture = this.captureHost;
        // Each first-frame event posts a new task; nothing here removes an earlier one.
        backgroundPreviewCapture.handler.postDelayed(new FrameCaptureTask(this.frameCallback, backgroundPreviewCapture, 1), 800L);
    }
}
