package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

/**
 * Ends a background preview capture early when its headless player fails: the capture callback
 * gets null (no frame) instead of waiting for the capture timeout.
 */
public final class FirstFrameListener implements Player.Listener {
    public final ValueFunction callback;

    public FirstFrameListener(ValueFunction callback) {
        this.callback = callback;
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "BgPreviewCapture", "Player error: " + error.getErrorCodeName());
        }
        callback.invoke(null);
    }
}
