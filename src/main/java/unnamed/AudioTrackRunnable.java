/*
 * A Runnable that passes its EventDispatcher and AudioTrackConfig to one of two static
 * EventDispatcher methods, picked by the selector. Selector 0 calls AI; any other value calls A0.
 * Both values are fixed at construction and passed unchanged on each run.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioTrackRunnable implements Runnable {
    public final int selector;
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;
    public final AudioSink.AudioTrackConfig audioTrackConfig;

    public AudioTrackRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, AudioSink.AudioTrackConfig audioTrackConfig, int selector) {
        this.selector = selector;
        this.eventDispatcher = eventDispatcher;
        this.audioTrackConfig = audioTrackConfig;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                AudioRendererEventListener.EventDispatcher.AI(this.eventDispatcher, this.audioTrackConfig);
                break;
            default:
                AudioRendererEventListener.EventDispatcher.A0(this.eventDispatcher, this.audioTrackConfig);
                break;
        }
    }
}
