package unnamed;

import android.media.LoudnessCodecController;

public abstract class LoudnessCodecFactory {
    /**
     * LoudnessCodecController requires API 35. Listener updates are delivered through
     * DirectExecutor.INSTANCE.
     */
    public static final LoudnessCodecController createLoudnessController(int sessionId, LoudnessCodecController.OnLoudnessCodecUpdateListener listener) {
        LoudnessCodecController controllerCreate = LoudnessCodecController.create(sessionId, DirectExecutor.INSTANCE, listener);
        return controllerCreate;
    }
}
