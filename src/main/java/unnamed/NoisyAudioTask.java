/*
 * Wraps one of two static AudioBecomingNoisyManager calls in a Runnable so either can be scheduled
 * as a task, with the variant picking which call runs.
 */
package unnamed;

import androidx.media3.common.audio.AudioBecomingNoisyManager;

public final class NoisyAudioTask implements Runnable {
    // Selects which manager callback run() invokes
    public final int variant;
    public final AudioBecomingNoisyManager manager;

    public NoisyAudioTask(AudioBecomingNoisyManager audioBecomingNoisyManager, int i) {
        this.variant = i;
        this.manager = audioBecomingNoisyManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Variant 0 calls a0; any other value, not just 1, falls through to aO.
        switch (this.variant) {
            case 0:
                AudioBecomingNoisyManager.a0(this.manager);
                return;
            default:
                AudioBecomingNoisyManager.aO(this.manager);
                return;
        }
    }
}
