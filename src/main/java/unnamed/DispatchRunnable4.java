/*
 * Runnable that hands a DecoderCounters object to one of two static EventDispatcher helpers. An
 * int mode fixed at construction picks the helper, so one class can be posted for either audio
 * decoder event.
 */
package unnamed;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class DispatchRunnable4 implements Runnable {
    public final int mode;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public DispatchRunnable4(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.mode = i;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        // Mode 0 selects ao; every other value, negative included, falls through to aI.
        switch (this.mode) {
            case 0:
                AudioRendererEventListener.EventDispatcher.ao(this.dispatcher, this.counters);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.aI(this.dispatcher, this.counters);
                return;
        }
    }
}
