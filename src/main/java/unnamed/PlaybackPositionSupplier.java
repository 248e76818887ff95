/*
 * Captures one playback position in milliseconds and serves it to two media3 callbacks: as a
 * position supplier for SimpleBasePlayer and as the sample-eviction rule for the sliding bandwidth
 * statistic. Both methods pass positionMs to static helpers and return their result unchanged.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class PlaybackPositionSupplier implements SimpleBasePlayer.PositionSupplier,
        SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final long positionMs;
    public PlaybackPositionSupplier(long lastPosMs) {
        this.positionMs = lastPosMs;
    }

    @Override
    public long get() {
        return SimpleBasePlayer.PositionSupplier.a0(positionMs);
    }

    @Override
    public boolean shouldEvictSample(Deque samples) {
        return SlidingWeightedAverageBandwidthStatistic.aO(positionMs, samples);
    }
}
