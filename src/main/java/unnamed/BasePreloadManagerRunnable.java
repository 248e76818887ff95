/*
 * Defers a call to one of two static BasePreloadManager methods, passing the stored manager, media
 * source and callback; action picks the target, 0 for a0 and any other value for AO.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

public final class BasePreloadManagerRunnable implements Runnable {

    public final int action;
    public final CharPredicate callback;
    public final BasePreloadManager manager;
    public final MediaSource mediaSource;

    public BasePreloadManagerRunnable(BasePreloadManager basePreloadManager, MediaSource mediaSource, CharPredicate callback, int i) {
        this.action = i;
        this.manager = basePreloadManager;
        this.mediaSource = mediaSource;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any action but 0, negative ones included, takes the default branch, so only these two
        // targets exist.
        switch (this.action) {
            case 0:
                CharPredicate charPredicate = this.callback;

                BasePreloadManager.a0(this.manager, this.mediaSource, charPredicate);

                return;

            default:
                CharPredicate charPredicate2 = this.callback;

                BasePreloadManager.AO(this.manager, this.mediaSource, charPredicate2);

                return;
        }
    }
}
