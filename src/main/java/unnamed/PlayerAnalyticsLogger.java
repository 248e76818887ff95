/*
 * Logs first-frame, video-size, surface-size and dropped-frame events for one player to the
 * multiview log. Each line is prefixed with the player id and with ThemeProvider's description of
 * the player.
 */
package unnamed;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Analytics listener that logs rendering events of a player.
 */
public final class PlayerAnalyticsLogger implements AnalyticsListener {

    /**
     * Used only as a label inside each log line.
     */
    public final int playerId;
    public final ExoPlayer player;

    public PlayerAnalyticsLogger(int playerId, ExoPlayer player) {
        this.playerId = playerId;
        this.player = player;
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        // The player is described again for every event; the description is not cached from
        // construction.
        String t = ThemeProvider.describePlayer(player);
        ThemeProvider.logMultiview("Player[" + playerId + "] " + t + " FIRST_FRAME (renderTimeMs=" + renderTimeMs + ")");
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        String t = ThemeProvider.describePlayer(player);
        // Width and height are joined with "x", for example VIDEO_SIZE=1920x1080.
        ThemeProvider.logMultiview("Player[" + playerId + "] " + t + " VIDEO_SIZE=" + videoSize.width + "x" + videoSize.height);
    }

    @Override
    public void onSurfaceSizeChanged(EventTime eventTime, int width, int height) {
        String t = ThemeProvider.describePlayer(player);
        ThemeProvider.logMultiview("Player[" + playerId + "] " + t + " SURFACE_SIZE=" + width + "x" + height);
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        String t = ThemeProvider.describePlayer(player);
        // An example line is Player[2] followed by the description, then DROPPED_FRAMES=5
        // elapsedMs=1000, and finally a warning symbol.
        ThemeProvider.logMultiview("Player[" + playerId + "] " + t + " DROPPED_FRAMES=" + droppedFrames +
              " elapsedMs=" + elapsedMs + " \u26a0\ufe0f");
    }
}
