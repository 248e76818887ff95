/*
 * Runnable that forwards one stored string and two long values to a static method on a Media3
 * renderer event dispatcher class. Kind 0 selects the audio dispatcher class and any other kind
 * the video one.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class EventDispatchTask implements Runnable {
    public final int kind;
    /**
     * Must be an AudioRendererEventListener.EventDispatcher when kind is 0 and a
     * VideoRendererEventListener.EventDispatcher otherwise, or run throws ClassCastException.
     */
    public final Object dispatcher;
    public final String eventTag;
    public final long eventTimeMs;
    public final long durationMs;

    /**
     * Argument order is dispatcher, string, the two longs, then kind.
     */
    public EventDispatchTask(Object obj, String str, long j, long j2, int i) {
        this.kind = i;
        this.dispatcher = obj;
        this.eventTag = str;
        this.eventTimeMs = j;
        this.durationMs = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.b0((AudioRendererEventListener.EventDispatcher) this.dispatcher, this.eventTag, this.eventTimeMs, this.durationMs);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.a0((VideoRendererEventListener.EventDispatcher) this.dispatcher, this.eventTag, this.eventTimeMs, this.durationMs);
                return;
        }
    }
}
