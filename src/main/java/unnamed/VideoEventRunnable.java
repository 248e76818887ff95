/*
 * Delivers decoder-counter events through a video renderer EventDispatcher, choosing one of two
 * static dispatcher methods by the event type fixed at construction.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventRunnable implements Runnable {
    public final int eventType;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.eventType = i;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        switch (this.eventType) {
            case 0:
                // Type 0 calls al, and every other type calls aI, both with the same dispatcher
                // and counters.
                VideoRendererEventListener.EventDispatcher.al(this.dispatcher, this.counters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.aI(this.dispatcher, this.counters);
                return;
        }
    }
}
