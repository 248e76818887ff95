package unnamed;

import android.media.LoudnessCodecController;

public abstract class LoudnessCodecFactory {
    /**
     * LoudnessCodecController requires API 35. Listener updates are delivered through
     * a direct executor (DispatchExecutor mode 1).
     */
    public static final LoudnessCodecController createLoudnessController(int sessionId, LoudnessCodecController.OnLoudnessCodecUpdateListener listener) {
        LoudnessCodecController controllerCreate = LoudnessCodecController.create(sessionId, new DispatchExecutor(1), listener);
        return controllerCreate;
    }
}
