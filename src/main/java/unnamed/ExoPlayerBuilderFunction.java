/*
 * Converts a Clock into the result of one of two ExoPlayer.Builder helpers, passing along the
 * stored AnalyticsCollector. Mode 0 selects b1, and any other mode selects bo; input that is not a
 * Clock throws ClassCastException.
 */
package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;

public final class ExoPlayerBuilderFunction implements Converter {
    public final AnalyticsCollector collector;
    public final int mode;

    public ExoPlayerBuilderFunction(AnalyticsCollector collector, int mode) {
        this.mode = mode;
        this.collector = collector;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ExoPlayer.Builder.b1(this.collector, (Clock) obj);
            default:
                return ExoPlayer.Builder.bo(this.collector, (Clock) obj);
        }
    }
}
