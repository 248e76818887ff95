/*
 * Runnable that holds an audio event dispatcher and an exception, and when run passes both to one
 * of two static EventDispatcher methods, chosen by mode.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioErrorDispatch implements Runnable {
    public final int mode;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception error;

    public AudioErrorDispatch(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exc, int i) {
        this.mode = i;
        this.dispatcher = eventDispatcher;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 calls the first method, and every other mode value falls through to the second.
        switch (this.mode) {
            case 0:
                AudioRendererEventListener.EventDispatcher.AO(this.dispatcher, this.error);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.A1(this.dispatcher, this.error);
                return;
        }
    }
}
