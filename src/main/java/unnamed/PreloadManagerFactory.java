/*
 * Each get call returns the result of one of three static factory methods, chosen by variant and
 * passed the stored bandwidth meter. Variant 0 calls DefaultPreloadManager.Builder, while variant
 * 1 and every other value call two different ExoPlayer.Builder methods.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class PreloadManagerFactory implements StateSupplier {
    public final int variant;
    public final BandwidthMeter bandwidthMeter;

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return DefaultPreloadManager.Builder.aO(this.bandwidthMeter);
            case 1:
                return ExoPlayer.Builder.BO(this.bandwidthMeter);
            default:
                return ExoPlayer.Builder.Ao(this.bandwidthMeter);
        }
    }

    public PreloadManagerFactory(BandwidthMeter bandwidthMeter, int i) {
        this.variant = i;
        this.bandwidthMeter = bandwidthMeter;
    }
}
