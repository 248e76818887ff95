package unnamed;

/**
 * Delayed steps of BackgroundPreviewCapture. Built with (capture, callback) it is the capture
 * timeout: the callback gets null (no frame). Built with (callback, capture, kind) it grabs the
 * current frame of the headless player's TextureView and passes it (or null) to the callback;
 * kind tells which path posted it (1 live first frame, 2 VOD after the seek, 3 VOD retry after a
 * black frame).
 */
public final class FrameCaptureTask implements Runnable {
    public final ValueFunction callback;
    public final BackgroundPreviewCapture capture;
    public final int kind;

    public FrameCaptureTask(BackgroundPreviewCapture capture, ValueFunction callback) {
        this.capture = capture;
        this.callback = callback;
        this.kind = 0;
    }

    public FrameCaptureTask(ValueFunction callback, BackgroundPreviewCapture capture, int kind) {
        this.callback = callback;
        this.capture = capture;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "BgPreviewCapture", "Capture timeout");
            }
            callback.invoke(null);
            return;
        }
        callback.invoke(capture.grabTextureFrame());
    }
}
