/*
 * Wraps a PreloadException as a listener event, so a ListenerSet can hand it to each
 * PreloadManagerListener; the kind tag picks which BasePreloadManager method gets the exception
 * and listener.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;

public final class PreloadEventAction implements ListenerSet.Event {
    public final int kind;
    public final PreloadException exception;

    public PreloadEventAction(PreloadException preloadException, int n) {
        this.kind = n;
        this.exception = preloadException;
    }

    @Override
    public final void invoke(Object object) {
        switch (this.kind) {
            default: {
                BasePreloadManager.A0(this.exception, (PreloadManagerListener)object);
                return;
            }
            // Kind 0 falls through to aO below; every other kind goes to A0.
            case 0: 
        }
        BasePreloadManager.aO(this.exception, (PreloadManagerListener)object);
    }
}
