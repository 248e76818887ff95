/*
 * Consumer that forwards a stored dispatcher, load info and media data to one of two static
 * EventDispatcher helpers, together with the listener it is given. The variant fixed at
 * construction picks the helper, so one class serves two kinds of event delivery.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class MediaLoadEventConsumer implements Consumer {
    public final int variant;
    public final LoadEventInfo loadEventInfo;
    public final MediaSourceEventListener.EventDispatcher mediaDispatcher;
    public final MediaLoadData mediaLoadData;

    public MediaLoadEventConsumer(MediaSourceEventListener.EventDispatcher eventDispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.variant = i;
        this.mediaDispatcher = eventDispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        int i = this.variant;
        // The argument must be a MediaSourceEventListener; any other type fails here with
        // ClassCastException.
        MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) obj;
        // Only variant 0 picks the first helper; every other value, not just 1, falls to the
        // second.
        switch (i) {
            case 0:
                MediaSourceEventListener.EventDispatcher.a1(this.mediaDispatcher, this.loadEventInfo, this.mediaLoadData, mediaSourceEventListener);
                return;
            default:
                MediaSourceEventListener.EventDispatcher.A0(this.mediaDispatcher, this.loadEventInfo, this.mediaLoadData, mediaSourceEventListener);
                return;
        }
    }
}
