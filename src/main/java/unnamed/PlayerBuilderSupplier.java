/*
 * A supplier that returns the result of one of four static ExoPlayer.Builder calls on the stored
 * media source factory, picked by the kind given at construction.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

public final class PlayerBuilderSupplier implements ManagerSupplier {
    public final MediaSource.Factory factory;
    public final int kind;

    public PlayerBuilderSupplier(MediaSource.Factory factory, int i) {
        this.kind = i;
        this.factory = factory;
    }

    /**
     * Each call invokes the chosen method again, so nothing is cached between calls.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.AI(this.factory);
            case 1:
                return ExoPlayer.Builder.bI(this.factory);
            case 2:
                return ExoPlayer.Builder.ao(this.factory);
            // Any kind other than 0, 1 or 2, negatives included, lands here.
            default:
                return ExoPlayer.Builder.AO(this.factory);
        }
    }
}
