package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * The stats pane's analytics listener: every bandwidth sample adds its bytes to the byte counter
 * (PlayerAnalyticsBinder.idCounter) that the stream-health sampling (TaskRunnable3 kind 24) turns
 * into a throughput, and keeps the latest estimate; dropped frames are counted.
 */
public final class PlayerAnalyticsListener implements AnalyticsListener {
    public final PlayerAnalyticsBinder binder;

    public PlayerAnalyticsListener(PlayerAnalyticsBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onBandwidthEstimate(AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        PlayerAnalyticsBinder b = this.binder;
        PlayerAnalyticsBinder.idCounter.addAndGet(totalBytesLoaded);
        b.bytesLoaded += totalBytesLoaded;
        b.loadTimeMs += totalLoadTimeMs;
        b.bandwidthEstimate = bitrateEstimate;
    }

    @Override
    public final void onDroppedVideoFrames(AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {
        this.binder.droppedFrames += droppedFrames;
    }
}
