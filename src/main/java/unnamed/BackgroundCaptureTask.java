/*
 * Decides, when invoked, how a background picture is produced. When capture is allowed, a frame is
 * taken from the player surface and handed to a BackgroundBitmapCallback that also carries the
 * fallback. Otherwise an aired, unprotected channel with a non-empty URL is captured from that URL
 * after the fallback has run. In every other case only the fallback runs.
 */
package unnamed;

import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

public final class BackgroundCaptureTask implements SuccessCallback {
    public final boolean allowCapture;
    public final BackgroundPreviewCapture captureManager;
    public final PlayerView playerView;
    public final String channelId;
    public final boolean aired;
    public final boolean isProtected;
    public final Channel channel;
    /**
     * Runs when no capture is possible, and its return value then becomes invoke's result; the URL
     * capture path also runs it, just before starting the capture.
     */
    public final ActionLambda fallback;
    public final EpgDetailController listener;
    public final long timeoutMillis;
    public final long delayMs;
    public final ImageView logoView;
    public final TaggedRunnable logoLoader;

    public BackgroundCaptureTask(boolean allowCapture, BackgroundPreviewCapture captureManager, PlayerView playerView, String channelId, boolean aired, boolean isProtected, Channel channel, ActionLambda fallback, EpgDetailController listener, long timeoutMillis, long delayMs, ImageView logoView, TaggedRunnable logoLoader) {
        this.allowCapture = allowCapture;
        this.captureManager = captureManager;
        this.playerView = playerView;
        this.channelId = channelId;
        this.aired = aired;
        this.isProtected = isProtected;
        this.channel = channel;
        this.fallback = fallback;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
        this.delayMs = delayMs;
        this.logoView = logoView;
        this.logoLoader = logoLoader;
    }

    @Override
    public final Object invoke() {
        // Both capture paths return this unit value rather than anything produced by the capture
        // itself.
        Object result = UnitValue.INSTANCE;
        ActionLambda restoreGroupAction = this.fallback;
        ImageView imageView = this.logoView;
        BackgroundPreviewCapture playerStats = this.captureManager;
        EpgDetailController playbackListener = this.listener;
        long timeout = this.timeoutMillis;
        long delay = this.delayMs;
        if (this.allowCapture) {
            BackgroundBitmapCallback backgroundBitmapCallback = new BackgroundBitmapCallback(playbackListener, timeout, delay, imageView, this.logoLoader, restoreGroupAction);
            playerStats.captureFromSurface(this.playerView, this.channelId, backgroundBitmapCallback);
        } else {
            boolean wasAired = this.aired;
            boolean protectedContent = this.isProtected;
            // All three conditions must hold: the channel aired, a capture manager exists and the
            // content is not protected. A null manager skips straight to the fallback.
            if (wasAired && playerStats != null && !protectedContent) {
                Channel channel = this.channel;
                String url = channel.url;
                // An empty URL leaves nothing to capture from, so control falls through to the
                // fallback below.
                if (url.length() > 0) {
                    if (DebugLog.isActive()) {
                        LogFormatter.appendAndLog(new StringBuilder("[BG-LIVE-DECIDE] Foreign-Channel-Capture start: channel='"), channel.name, "'", 'D', "DASH_DEBUG_ICON");
                    }
                    // The fallback runs first and the capture is started after it; the fallback's
                    // return value is discarded on this path.
                    restoreGroupAction.invoke();
                    CaptureDecisionCallback captureDecisionCallback = new CaptureDecisionCallback(playbackListener, timeout, delay, imageView, 0);
                    playerStats.capture(url, false, channel.customHeaders, captureDecisionCallback);
                    return result;
                }
            }
            if (DebugLog.isActive()) {
                DebugLog.log('D', "DASH_DEBUG_ICON", "[BG-LIVE-DECIDE] Kein Capture möglich → Logo-als-BG (aired=" + wasAired + ", allowCapture=" + this.allowCapture + ", isProtected=" + protectedContent + ")");
            }
            result = restoreGroupAction.invoke();
        }
        return result;
    }
}
