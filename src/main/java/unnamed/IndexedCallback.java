/*
 * Computes a lazily requested value for a target object and returns it boxed, so it fits Kotlin's
 * Function0. Only kind 10 is handled, and any other kind throws rather than returning a default.
 */
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializers of the main screen, selected by kind. Kind 10 (DisplayRefreshController's
 * hdmiAudioStatus): whether the audio leaves through HDMI (HDMI or HDMI ARC output present), read once.
 */
public final class IndexedCallback implements Function0<Object> {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 10: {
                // For this kind the target must be a DisplayRefreshController, otherwise the cast
                // throws ClassCastException.
                DisplayRefreshController controller = (DisplayRefreshController) target;
                AudioManager audioManager = (AudioManager) controller.activity.getSystemService(Context.AUDIO_SERVICE);
                // Without an audio service the answer is false.
                if (audioManager == null) {
                    return Boolean.FALSE;
                }
                // The first HDMI or ARC output returns true at once. An empty device list falls
                // through to false.
                for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                    int type = device.getType();
                    if (type == AudioDeviceInfo.TYPE_HDMI || type == AudioDeviceInfo.TYPE_HDMI_ARC) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }
            default:
                throw new IllegalStateException("IndexedCallback: unknown kind " + kind);
        }
    }
}
